/*
 * Converts dp to pixels using the display density, with no rounding.
 */
package dimension

import android.content.Context

object DimensionUtils {
    /**
     * Pixels for this many dp on the context's display, as a float: 36 dp at density 2.625 gives 94.5.
     */
    fun dpToPx(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density
}
