/*
 * Shared static slots for the splash: SplashShower stores the dialog it shows there, and
 * SplashHider dismisses and clears it.
 */
package splash;

import android.app.Activity;
import android.app.Dialog;

import java.lang.ref.WeakReference;

/**
 * The activity the splash was last shown over, and the splash itself while it shows.
 */
public final class SplashHolder {
  /**
   * Weak, so it never keeps a destroyed activity alive; get() returns null until an activity is
   * set.
   */
  public static WeakReference<Activity> activity = new WeakReference<>(null);
  public static Dialog dialog;

  private SplashHolder() {
  }
}
