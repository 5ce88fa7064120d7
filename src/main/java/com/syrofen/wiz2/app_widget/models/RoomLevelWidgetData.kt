/*
 * Gson-mapped payload that gives a home's numeric id and name together with its list of quick
 * controls.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

data class RoomLevelWidgetData(
    @SerializedName("homeId") val homeId: Int,
    @SerializedName("homeName") val homeName: String,
    @SerializedName("quickControls") val quickControls: List<QuickControl>
)
