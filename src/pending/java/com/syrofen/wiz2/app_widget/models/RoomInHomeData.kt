package com.syrofen.wiz2.app_widget.models

import F7.b_2

/**
 * Holds only the room list and carries no home id of its own.
 */
data class RoomInHomeData(@b_2("rooms") val rooms: List<Room>)
