/*
 * Holds one schedule record as Gson reads it from JSON, with each property bound to the key named
 * in its SerializedName annotation.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

/**
 * Only id and name are non-null; every other property, including the seven weekday repeat flags,
 * is nullable, so readers must handle absent values.
 */
data class Schedule(
    @SerializedName("id") val id: Int,
    @SerializedName("roomId") val roomId: Int?,
    @SerializedName("name") val name: String,
    @SerializedName("repeatMonday") val repeatMonday: Boolean?,
    @SerializedName("repeatTuesday") val repeatTuesday: Boolean?,
    @SerializedName("repeatWednesday") val repeatWednesday: Boolean?,
    @SerializedName("repeatThursday") val repeatThursday: Boolean?,
    @SerializedName("repeatFriday") val repeatFriday: Boolean?,
    @SerializedName("repeatSaturday") val repeatSaturday: Boolean?,
    @SerializedName("repeatSunday") val repeatSunday: Boolean?,
    @SerializedName("hours") val hours: Int?,
    @SerializedName("minutes") val minutes: Int?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("backlightPath") val backlightPath: String?,
    @SerializedName("iconPath") val iconPath: String?
)
