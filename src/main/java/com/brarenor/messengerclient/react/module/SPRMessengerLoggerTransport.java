/*
 * Receives log calls from JS and passes them to the logger target configured in AppConfig's
 * LoggerSettings. getMessages flattens mixed-type message arrays to strings, and the JS level is
 * matched against LogLevels. The result goes out as a "loggerWrite" event carrying "level" and
 * "logs".
 */
package com.brarenor.messengerclient.react.module;

import bridge.LoggerTarget;

import core.MessengerState;

import config.LoggerSettings;

import util.LogLevels;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;

import util.ReadableConverter;

import java.util.ArrayList;
import java.util.HashMap;

public class SPRMessengerLoggerTransport extends ReactContextBaseJavaModule {

  public SPRMessengerLoggerTransport(ReactApplicationContext reactContext) {
    super(reactContext);
  }


  /**
   * Null entries and unknown types are dropped, so the list can be shorter than the input. Numbers
   * are read as doubles, so 3 becomes "3.0". Maps and arrays are converted to Java collections and
   * rendered with their toString.
   */
  private ArrayList<String> getMessages(ReadableArray messages) {
    ArrayList<String> list = new ArrayList<>();

    for (int i = 0; i < messages.size(); i++) {
      switch (messages.getType(i)) {
        case Boolean:
          list.add(String.valueOf(messages.getBoolean(i)));
          break;
        case Number:
          list.add(String.valueOf(messages.getDouble(i)));
          break;
        case String:
          list.add(messages.getString(i));
          break;
        case Map:
          list.add(String.valueOf(ReadableConverter.toMap(messages.getMap(i))));
          break;
        case Array:
          list.add(String.valueOf(ReadableConverter.toList(messages.getArray(i))));
          break;
        case Null:
        default:
          break;
      }
    }

    return list;
  }

  @Override
  public String getName() {
    return "SPRLoggerTransport";
  }

  @ReactMethod
  public void write(Integer level, ReadableArray messages) {
    // appConfig is dereferenced directly; only the settings and the target are null-checked.
    LoggerSettings settings = MessengerState.INSTANCE.appConfig.loggerSettings;
    LoggerTarget loggerTarget = settings == null ? null : settings.target;

    // With no target set, the messages are not even converted.
    if (loggerTarget != null) {
      ArrayList<String> data = getMessages(messages);

      // Keeps the first level from LogLevels.levels(8) whose value equals the JS level. If none
      // matches, 1 is kept. The payload then carries the value of the chosen level, not the raw
      // level from JS.
      int androidLevel = 1; // default
      for (int lvl : LogLevels.levels(8)) {
        if (LogLevels.value(lvl) == level.intValue()) {
          androidLevel = lvl;
          break;
        }
      }

      HashMap<String, Object> payload = new HashMap<>();
      payload.put("level", LogLevels.value(androidLevel));
      payload.put("logs", data);
      loggerTarget.channel.send("loggerWrite", payload);
    }
  }
}
