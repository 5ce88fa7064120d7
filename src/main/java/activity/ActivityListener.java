/*
 * Once the host's React context is created, sets the activity given at construction as that
 * context's current activity. MessengerDelegate registers it on the host when the delegate is
 * built.
 */
package activity;

import android.app.Activity;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.bridge.ReactContext;

/**
 * Makes the messenger activity the current activity of its React context once that is ready, so
 * that modules which work on the screen find it.
 */
public class ActivityListener implements ReactInstanceEventListener {
  private final Activity activity;

  public ActivityListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onReactContextInitialized(ReactContext context) {
    context.setCurrentActivity(activity);
  }
}
