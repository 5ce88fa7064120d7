/*
 * Gson-mapped pair of a home's numeric id and name.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

data class HomeLevel(
        @SerializedName("homeId") val homeId: Int,
        @SerializedName("homeName") val homeName: String
)
