/*
 * Forwards analytics calls from JS to the analytics bridge held in MessengerState. Each call reads
 * the bridge afresh and does nothing while it is null.
 */
package com.brarenor.messengerclient.react.module;

import bridge.AnalyticsBridge;

import core.MessengerState;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;

public class SPRMessengerAnalytics extends ReactContextBaseJavaModule {

  public SPRMessengerAnalytics(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "SPRMessengerAnalytics";
  }

  @ReactMethod
  public void trackEvent(String eventType, String payload) {
    AnalyticsBridge bridge = MessengerState.INSTANCE.analyticsBridge;
    if(bridge != null) {
      // Both strings travel in one map under "eventType" and "payload"; the payload stays the raw
      // string JS passed.
      HashMap<String, String> eventInfo = new HashMap<>();
      eventInfo.put("eventType", eventType);
      eventInfo.put("payload", payload);
      bridge.channel.send("trackEvent",eventInfo);
    }
  }

  @ReactMethod
  public void trackScreen(String screenName) {
    AnalyticsBridge bridge = MessengerState.INSTANCE.analyticsBridge;
    if(bridge != null) {
      // The screen name is sent alone, not wrapped in a map.
      bridge.channel.send("trackScreen", screenName);
    }
  }
}
