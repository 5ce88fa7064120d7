/*
 * Describes one action product as Gson reads it, mapping the device_mac_address key to
 * deviceMacAddress.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

data class TargetedActionActionProduct(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: ActionProductType,
    @SerializedName("device_mac_address") val deviceMacAddress: String?
) {
}
