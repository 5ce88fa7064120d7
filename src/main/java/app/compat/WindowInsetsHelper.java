/*
 * Applies mandatory system gesture insets to a WindowInsets.Builder through one static call,
 * leaving the builder's other insets as they were.
 */
package app.compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsHelper {

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }
}
