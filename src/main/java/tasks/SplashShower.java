/*
 * Builds a full-screen splash dialog over the given activity, shows it, and records it in
 * SplashHolder, where SplashHider later dismisses it.
 */
package tasks;

import android.app.Activity;
import android.app.Dialog;

import com.brarenor.nativekit.R;

import splash.SplashHolder;

/**
 * Shows the splash over the whole activity until it is hidden. The number only tells this task
 * from others of its kind.
 */
public class SplashShower implements Runnable {
  private final int kind;
  private final Activity activity;

  public SplashShower(int kind, Activity activity) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void run() {
    // A splash that is already showing is left as it is, so repeated runs never stack dialogs.
    if (SplashHolder.dialog != null && SplashHolder.dialog.isShowing()) {
      return;
    }
    Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.setContentView(R.layout.messenger_splash);
    // Back presses do not close it.
    dialog.setCancelable(false);
    dialog.show();
    // Stored after show so that SplashHider can find it and dismiss it.
    SplashHolder.dialog = dialog;
  }
}
