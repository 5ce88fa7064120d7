/*
 * Carries events both ways through the EventsBridge in MessengerState. Native code calls the
 * static emitNativeEvent, and JS calls emitJSEvent. Both do nothing while the bridge is null.
 */
package com.brarenor.messengerclient.react.module;

import bridge.EventsBridge;

import core.MessengerState;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SPRMessengerEventsCenter extends ReactContextBaseJavaModule {

  public SPRMessengerEventsCenter(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public static void emitNativeEvent(String action, String data) {
    EventsBridge eventsBridge = MessengerState.INSTANCE.eventsBridge;
    if (eventsBridge != null) {
      // Native events carry an empty event key, unlike JS events, which pass their own.
      eventsBridge.emit(action, data, "");
    }
  }

  @ReactMethod
  public void emitJSEvent(String action, String data, String eventKey) {
    EventsBridge eventsBridge = MessengerState.INSTANCE.eventsBridge;
    if (eventsBridge != null) {
      eventsBridge.emit(action, data, eventKey);
    }
  }

  @Override
  public String getName() {
    return "SPRMessengerEventsCenter";
  }
}
