/*
 * Gson-mapped widget payload: an optional home name plus lists of rooms, schedules, quick
 * controls, quick actions and folders. Gson can still leave the non-null lists null when a key is
 * absent.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

data class FullNameWidgetData(
        @SerializedName("homeName") val homeName: String?,
        @SerializedName("rooms") val rooms: List<Room>,
        @SerializedName("schedules") val schedules: List<Schedule>,
        @SerializedName("quickControls") val quickControls: List<QuickControl>,
        @SerializedName("quickActions") val quickActions: List<QuickAction>,
        @SerializedName("quickActionFolders") val quickActionFolders: List<QuickActionFolder>
)
