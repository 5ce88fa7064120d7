/*
 * Ties a ReactActivity to its own ActivityHost instead of the application's host, and registers
 * the listener that sets the current activity once the context exists. The constructor casts the
 * activity to ReactActivity, so any other activity throws ClassCastException. With no
 * "launchOptions" extra, the launch options are null.
 */
package delegate;

import activity.ActivityHost;
import activity.ActivityListener;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;

/**
 * Starts the messenger's main component on the activity's own React Native host. The launch
 * options are the "launchOptions" Bundle of the intent that started the activity.
 */
public class MessengerDelegate extends ReactActivityDelegate {
  private final Activity activity;
  private final ActivityHost host;

  public MessengerDelegate(Activity activity, ActivityHost host, ActivityListener listener) {
    super(activity, ((ReactActivity) activity).getMainComponentName());
    this.activity = activity;
    this.host = host;
    host.addReactInstanceEventListener(listener);
  }

  @Override
  protected Bundle getLaunchOptions() {
    return activity.getIntent().getBundleExtra("launchOptions");
  }

  @Override
  protected ReactNativeHost getReactNativeHost() {
    return host;
  }
}
