/*
 * View option wrapping one QuickActionFolder in the FullNamesViewOption hierarchy.
 */
package com.syrofen.wiz2.app_widget.models

data class QuickActionView(
    val folder: QuickActionFolder
) : FullNamesViewOption()
