// Stand-in for React Native's ReadableArray: a JS array handed to native code.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);

    /** The array as plain Java values, nested maps and arrays included. */
    ArrayList<Object> toArrayList();
}
