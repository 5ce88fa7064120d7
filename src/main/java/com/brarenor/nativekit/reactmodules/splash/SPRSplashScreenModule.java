/*
 * Lets JavaScript show and hide the native splash screen. show records the current activity in
 * SplashHolder as a weak reference before posting a SplashShower on that activity's UI thread.
 * hide prefers the current activity but falls back to the stored reference, so it can still act
 * when the bridge has no current activity.
 */
package com.brarenor.nativekit.reactmodules.splash;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.lang.ref.WeakReference;

import tasks.SplashShower;

import splash.SplashHider;
import splash.SplashHolder;

public class SPRSplashScreenModule  extends ReactContextBaseJavaModule {
    public SPRSplashScreenModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "SPRSplashScreen";
    }

    @ReactMethod
    public void hide(){
        Activity activity = getCurrentActivity();
        // The weak reference does not keep the activity alive, so get may return null once the
        // activity is collected; the next check covers that case.
        if(activity == null) activity = SplashHolder.activity.get();
        if (activity==null) return;
        activity.runOnUiThread(new SplashHider(0));
    }

    @ReactMethod
    public void show(){
        Activity activity = getCurrentActivity();
        if (activity==null) return;
        SplashHolder.activity = new WeakReference<>(activity);
        activity.runOnUiThread(new SplashShower(2, activity));
    }
}
