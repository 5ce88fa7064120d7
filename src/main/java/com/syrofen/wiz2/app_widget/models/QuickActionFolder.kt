/*
 * Gson-mapped quick action folder: numeric id and name.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

data class QuickActionFolder(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
)
