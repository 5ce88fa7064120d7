/*
 * Relays actions from JS to the native host through the EventChannel of the shared ActionsBridge
 * in MessengerState. Each recognized action string maps to one channel event, with the payload
 * converted or rebuilt first. Nothing is sent while no bridge is set.
 */
package com.brarenor.messengerclient.react.module;

import bridge.ActionsBridge;
import bridge.EventChannel;

import core.MessengerState;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import util.ReadableConverter;

import java.util.HashMap;

public class SPRMessengerActionsHandler
  extends ReactContextBaseJavaModule {
  private static final String EXTERNAL = "EXTERNAL";
  private static final String ON_UPDATE_UNREAD_MESSAGES_COUNT = "ON_UPDATE_UNREAD_MESSAGES_COUNT";
  private static final String ON_UPDATE_NO_OF_OPEN_CONVERSATIONS = "ON_UPDATE_NO_OF_OPEN_CONVERSATIONS";

  public SPRMessengerActionsHandler(ReactApplicationContext reactContext) { super(reactContext); }

  @Override
  public String getName() {
    return "SPRMessengerActionsHandler";
  }

  @ReactMethod
  public void handleAction(String action, ReadableMap data) {
    ActionsBridge actionsBridge = MessengerState.INSTANCE.actionsBridge;
    // With no bridge yet, the action is dropped silently.
    if (actionsBridge == null) {
      return;
    }
    EventChannel channel = actionsBridge.channel;

    // Action strings other than the three constants fall through without sending anything.
    switch (action) {
      case EXTERNAL: {
        // The whole ReadableMap is converted into a plain HashMap and forwarded as is.
        HashMap<String, Object> eventData = ReadableConverter.toMap(data);
        channel.send("handleExternalAction", eventData);

        break;
      }

      case ON_UPDATE_UNREAD_MESSAGES_COUNT:
        Boolean success = data.getBoolean("success");
        Integer unreadMessagesCount = null;
        Exception error = null;
        if (success) {
          unreadMessagesCount = data.getInt("unreadMessagesCount");
        } else {
          error = new Exception(data.getString("error"));
        }

        // The count key is always present and is null on failure; the error key appears only on
        // failure. Example: {success: false, error: "x"} yields {success=false,
        // unreadMessagesCount=null, error=x}.
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("success", success);
        payload.put("unreadMessagesCount", unreadMessagesCount);
        if(error != null) {
          payload.put("error", error.getMessage());
        }
        channel.send("onUpdateUnreadMessagesCount", payload);
        break;

      case ON_UPDATE_NO_OF_OPEN_CONVERSATIONS:
        // Only the count is sent, as a bare Integer rather than a map.
        Integer count = data.getInt("count");
        channel.send("onUpdateNumberOfOpenConversations", count);
        break;
    }
  }
}
