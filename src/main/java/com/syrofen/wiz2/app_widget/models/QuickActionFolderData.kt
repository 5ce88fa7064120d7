/*
 * Gson wrapper mapping the "folders" array to QuickActionFolder objects.
 */
package com.syrofen.wiz2.app_widget.models

import com.google.gson.annotations.SerializedName

data class QuickActionFolderData(
        @SerializedName("folders") val folders: List<QuickActionFolder>
)
