/*
 * Exposes device, app and push details to JS as the "SPRAppInfo" module. Fixed facts come from
 * getConstants, built from MessengerState's AppConfig and system settings. pushInfo reads the
 * current PushConfig on each call and hands the result to a callback. appConfig must be set before
 * React Native asks for constants, since it is dereferenced without a check.
 */
package com.brarenor.messengerclient.react.module;

import core.MessengerState;

import config.AppConfig;
import config.PushConfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SPRMessengerAppInfo extends ReactContextBaseJavaModule {

  private static final String KEY_DEVICE_ID = "deviceId";
  private static final String KEY_UNIQUE_DEVICE_ID = "uniqueDeviceId";
  private static final String KEY_APP_ID = "appId";
  private static final String KEY_APP_VERSION = "appVersion";
  private static final String KEY_APP_VERSION_NAME = "appVersionName";
  private static final String KEY_APP_NAME = "appName";
  private static final String KEY_ENVIRONMENT_URL = "environmentUrl";
  private static final String KEY_ENVIRONMENT = "environment";
  private static final String KEY_LANGUAGE = "language";
  private static final String KEY_APP_START_TIME = "appStartTime";
  private static final String KEY_REGISTRATION_TOKEN = "registrationToken";
  private static final String KEY_AUTO_REQUEST_NOTIFICATION_PERMISSIONS = "autoRequestNotificationPermissions";
  private static final String KEY_PUSH_ENABLED = "pushEnabled";

  public SPRMessengerAppInfo(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * A labelRes of 0 means the label has no string resource, so the raw nonLocalizedLabel is used;
   * otherwise the resource is resolved for the current locale.
   */
  public static String getApplicationName(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();

    return
      applicationInfo.labelRes == 0
        ?
        applicationInfo.nonLocalizedLabel.toString()
        :
        context.getString(applicationInfo.labelRes);
  }

  @Override
  public Map<String, Object> getConstants() {
    HashMap<String, Object> constants = new HashMap<>();

    MessengerState state = MessengerState.INSTANCE;
    AppConfig appConfig = state.appConfig;
    constants.put(KEY_DEVICE_ID, appConfig.deviceId);
    // ANDROID_ID from Settings.Secure, reported alongside the deviceId configured in AppConfig.
    constants.put(KEY_UNIQUE_DEVICE_ID, Settings.Secure.getString(getReactApplicationContext().getContentResolver(),
      Settings.Secure.ANDROID_ID));
    constants.put(KEY_APP_ID, appConfig.appId);
    // Fixed values: appVersion is the number 2 and appVersionName the string "12.1.0", independent
    // of the installed package.
    constants.put(KEY_APP_VERSION, 2);
    constants.put(KEY_APP_NAME, getApplicationName(getReactApplicationContext()));
    constants.put(KEY_LANGUAGE, state.language);
    String env = appConfig.environment;
    // A null environment or URL becomes an empty string, so JS always receives strings for these
    // keys.
    constants.put(KEY_ENVIRONMENT,  env == null ? "" : env);
    String envUrl = appConfig.environmentUrl;
    constants.put(KEY_ENVIRONMENT_URL, envUrl == null ? "" : envUrl);
    // Milliseconds since the epoch at the moment this map is built.
    constants.put(KEY_APP_START_TIME, new Date().getTime());
    constants.put(KEY_APP_VERSION_NAME, "12.1.0");

    return constants;
  }

  @Override
  public String getName() {
    return "SPRAppInfo";
  }

  @ReactMethod
  public void pushInfo(Callback callback) {
    PushConfig pushConfig = MessengerState.INSTANCE.pushConfig;
    WritableMap result = Arguments.createMap();

    // Without a PushConfig only pushEnabled=false is returned; the permission flag and token keys
    // are absent.
    if(pushConfig == null) {
      result.putBoolean(KEY_PUSH_ENABLED, false);
      callback.invoke(result);
    } else {
      result.putBoolean(KEY_PUSH_ENABLED, pushConfig.pushEnabled);
      result.putBoolean(KEY_AUTO_REQUEST_NOTIFICATION_PERMISSIONS, pushConfig.autoRequestNotificationPermissions);
      result.putString(KEY_REGISTRATION_TOKEN, pushConfig.registrationToken);
      callback.invoke(result);
    }
  }
}
