/*
 * One target of a quick action: an optional moment id, an optional PilotDto and its action
 * products.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

import app.api.dto.PilotDto

data class QuickActionTargetedAction(
    @SerializedName("momentId") val momentId: Int?,
    @SerializedName("pilotDto") val pilotDto: PilotDto?,
    @SerializedName("actionProducts") val actionProducts: List<TargetedActionActionProduct>
)
