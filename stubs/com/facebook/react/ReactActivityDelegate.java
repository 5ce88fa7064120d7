// Stand-in for React Native's ReactActivityDelegate: on create it starts the main component with the
// launch options in the host's React context, on a plain root view, as no JS engine runs here; on
// destroy it ends that React instance.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    /** The props the main component was started with. */
    public Bundle appProperties;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        // Throws unless overridden, whereas React Native's delegate takes the host from its
        // ReactApplication.
        throw new IllegalStateException("No React Native host for " + activity);
    }

    public ReactApplicationContext getCurrentReactContext() {
        return getReactNativeHost().getReactContext();
    }

    public void onCreate(Bundle savedInstanceState) {
        getCurrentReactContext();
        appProperties = getLaunchOptions();
        activity.setContentView(new FrameLayout(activity));
    }

    public void onDestroy() {
        getReactNativeHost().clear();
    }
}
