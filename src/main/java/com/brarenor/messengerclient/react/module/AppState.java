/*
 * Answers a JS query about whether the app is in the foreground by running AppForegroundTask and
 * waiting on its result before invoking the callback.
 */
package com.brarenor.messengerclient.react.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import util.AppForegroundTask;

/**
 *
 * AppState module for react native.
 */
public class AppState extends ReactContextBaseJavaModule {

  public AppState(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void checkStatus(Callback successCallBack) {
    try {
      // get() blocks the calling thread until the task finishes; any exception, including
      // interruption, reports false instead.
      Boolean appForeground = new AppForegroundTask().execute(getReactApplicationContext()).get();
      successCallBack.invoke(appForeground);
    } catch (Exception e) {
      successCallBack.invoke(false);
    }
  }

  @Override
  public String getName() {
    return "GlobalAppState";
  }

}
