/*
 * View option that carries a single room, with value equality from the data class.
 */
package com.syrofen.wiz2.app_widget.models

data class RoomLevelView(val room: Room) : FullNamesViewOption()
