package com.syrofen.wiz2.app_widget.models

import F7.b_2

/**
 * homeId is a String here but an Int in RoomLevelWidgetData, so convert it before comparing the
 * two.
 */
data class QuickActionWidgetData(
    @b_2("homeId") val homeId: String,
    @b_2("name") val name: String,
    @b_2("actions") val actions: List<QuickAction>
)
