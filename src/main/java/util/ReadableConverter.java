/*
 * Each method only delegates to the bridge type's own converter, ReadableMap.toHashMap or
 * ReadableArray.toArrayList; a null argument throws NullPointerException.
 */
package util;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns JS maps and arrays into plain Java ones, nested values included.
 */
public final class ReadableConverter {
  private ReadableConverter() {
  }

  public static HashMap<String, Object> toMap(ReadableMap map) {
    return map.toHashMap();
  }

  public static ArrayList<Object> toList(ReadableArray array) {
    return array.toArrayList();
  }
}
