/*
 * Static wrappers over two platform calls, one building a WindowInsetsAnimation and one reading
 * process exit history from ActivityManager.
 */
package app.network;

import android.app.ActivityManager;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public final class SystemApiHelper {
    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // The null, 0, 0 arguments mean the caller's own package, any pid and no limit on the
        // count.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
