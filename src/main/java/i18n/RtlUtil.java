/*
 * A static helper that reads the layout direction from the context's resources, so it follows that
 * context's current configuration.
 */
package i18n;

import android.content.Context;
import android.view.View;

public final class RtlUtil {
  private RtlUtil() {
  }

  /** Whether the current configuration lays text out from right to left. */
  public static boolean isRtl(Context context) {
    return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }
}
