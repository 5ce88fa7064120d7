package com.syrofen.wiz2.app_widget.models

import F7.b_2

/**
 * Keeps the home's id and name together with its quick controls.
 */
data class RoomLevelWidgetData(
    @b_2("homeId") val homeId: Int,
    @b_2("homeName") val homeName: String,
    @b_2("quickControls") val quickControls: List<QuickControl>
)
