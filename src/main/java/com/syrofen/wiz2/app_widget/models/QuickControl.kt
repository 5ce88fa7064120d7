/*
 * Gson-mapped quick control entry that also turns its stored backlight color into Android color
 * forms. The color arrives as a Long holding packed ARGB bits. Both computed getters read only the
 * low 32 bits of that Long, and both return null when the field is absent.
 */
package com.syrofen.wiz2.app_widget.models

import android.graphics.Color
import app.api.dto.PilotDto
import com.google.gson.annotations.SerializedName

data class QuickControl(
    @SerializedName("id") val id: Int,
    @SerializedName("index") val index: Int,
    @SerializedName("roomId") val roomId: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("backlightPath") val backlightPath: String?,
    @SerializedName("iconPath") val iconPath: String?,
    @SerializedName("pilotDto") val pilotDto: PilotDto?,
    @SerializedName("momentId") val momentId: Int?,
    @SerializedName("backlightDisplayColor") val backlightDisplayColor: Long?
) {
    val backlightColor: Color? get() {
        return if (backlightDisplayColor != null) {
            // toInt keeps only the low 32 bits, which hold the four 8-bit channels.
            val backlightDisplayColorInt = backlightDisplayColor.toInt()


            // Each shift moves one byte down and the mask isolates it. For example, 0xFF336699
            // gives alpha 255, red 51, green 102 and blue 153.
            val alpha = backlightDisplayColorInt ushr 24 and 0xFF
            val red = backlightDisplayColorInt ushr 16 and 0xFF
            val green = backlightDisplayColorInt ushr 8 and 0xFF
            val blue = backlightDisplayColorInt and 0xFF

            // Channels are divided by 255 to give the 0-to-1 floats that Color.valueOf takes.
            Color.valueOf(red / 255f, green / 255f, blue / 255f, alpha / 255f)
        }
        else {
            null
        }
    }

    /**
     * Gives the same packed ARGB bits as one Int, without splitting the channels.
     */
    val backlightColorInt: Int? get() {
        return if (backlightDisplayColor != null) {
            backlightDisplayColor.toInt()
        }
        else {
            null
        }
    }
}
