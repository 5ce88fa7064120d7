/*
 * A React Native host built for one activity and set up on that activity's application. Its only
 * package is a fresh MessengerPackage, so its React context offers just the messenger's modules
 * and views.
 */
package activity;

import android.app.Activity;

import com.brarenor.messengerclient.MessengerPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * The React Native host of a messenger activity: its React context holds the messenger's package.
 */
public class ActivityHost extends ReactNativeHost {

  public ActivityHost(Activity activity) {
    super(activity.getApplication());
  }

  @Override
  protected List<ReactPackage> getPackages() {
    return Collections.singletonList(new MessengerPackage());
  }
}
