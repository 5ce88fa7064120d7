// Stand-in for React Native's ReadableType: the JS type of a value in a map or array.
package com.facebook.react.bridge;


public enum ReadableType {
    Null, Boolean, Number, String, Map, Array;

    static ReadableType of(Object value) {
        if (value == null) return Null;
        if (value instanceof java.lang.Boolean) return Boolean;
        if (value instanceof java.lang.Number) return Number;
        if (value instanceof java.lang.String) return String;
        if (value instanceof ReadableMap || value instanceof java.util.Map) return Map;
        if (value instanceof ReadableArray || value instanceof java.util.List) return Array;
        throw new IllegalArgumentException("Not a JS value: " + value);
    }
}
