/*
 * Dismisses the splash dialog kept in SplashHolder if it is showing, then always clears that
 * reference, so the next SplashShower run builds a fresh dialog.
 */
package splash;

/**
 * Hides the splash if it shows. The number only tells this task from others of its kind.
 */
public class SplashHider implements Runnable {
  private final int kind;

  public SplashHider(int kind) {
    this.kind = kind;
  }

  @Override
  public void run() {
    if (SplashHolder.dialog != null && SplashHolder.dialog.isShowing()) {
      SplashHolder.dialog.dismiss();
    }
    SplashHolder.dialog = null;
  }
}
