package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

/**
 * A room of the home, read from the JSON keys id and name.
 */
data class Room(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
)
