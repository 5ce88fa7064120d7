// Stand-in for React Native's RCTEventEmitter: sends a view's event to its JS props.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {
    void receiveEvent(int viewId, String eventName, WritableMap event);
}
