/*
 * Gson-mapped wrapper holding the list of rooms returned for a home.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

data class RoomInHomeData(@SerializedName("rooms") val rooms: List<Room>)
