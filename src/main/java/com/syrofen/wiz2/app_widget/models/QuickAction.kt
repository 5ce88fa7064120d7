/*
 * Gson-mapped quick action with locations, optional backlight and icon, folder id and targeted
 * actions. It also exposes two colour views derived from backlightDisplayColor.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

import android.graphics.Color

data class QuickAction(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("locationNames") val locationNames: List<String>,
    @SerializedName("backlightId") val backlightId: Int?,
    @SerializedName("iconId") val iconId: Int?,
    @SerializedName("backlightPath") val backlightPath: String?,
    @SerializedName("iconPath") val iconPath: String?,
    @SerializedName("folderId") val folderId: Int,
    @SerializedName("targetedActions") val targetedActions: List<QuickActionTargetedAction>,
    @SerializedName("backlightDisplayColor") val backlightDisplayColor: Long?
) {
    val backlightColor: Color?
        get() = backlightDisplayColor?.toInt()?.let {
            // Reads the Long as packed ARGB after toInt keeps its low 32 bits. For example,
            // 0xFF8000FF gives r≈0.5, g=0, b=1, a=1.
            Color.valueOf(
                ((it shr 16) and 0xFF) / 255f,
                ((it shr 8) and 0xFF) / 255f,
                (it and 0xFF) / 255f,
                ((it shr 24) and 0xFF) / 255f
            )
        }

    /**
     * The same truncated value as a packed colour int.
     */
    val backlightColorInt: Int? get() = backlightDisplayColor?.toInt()
}
