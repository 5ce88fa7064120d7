/*
 * Gson-mapped payload that pairs a home's id and name with its list of quick actions.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

data class QuickActionWidgetData(
    @SerializedName("homeId") val homeId: String,
    @SerializedName("name") val name: String,
    @SerializedName("actions") val actions: List<QuickAction>
)
