package com.syrofen.wiz2.app_widget.utils

import android.content.Context

/**
 * Pixels for this many dp on the context's display, as a float: 36 dp at density 2.625 gives 94.5.
 */
fun Int.dp(context: Context): Float = this * context.resources.displayMetrics.density
