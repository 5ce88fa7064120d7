/*
 * Receives theme colours from JavaScript and publishes them as the shared Styles.current. Each
 * call builds a fresh Styles, so a key missing from the map leaves that field at the Styles
 * default instead of keeping a value from an earlier call.
 */
package com.brarenor.nativekit.reactmodules.stylesheet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import theme.Styles;

public class SPRNativeKitStyleSheet extends ReactContextBaseJavaModule {
    public SPRNativeKitStyleSheet(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "SPRNativeKitStyleSheet";
    }

    @ReactMethod
    public void setStyles(ReadableMap styles){
        Styles instance = new Styles();
        // Each colour is read with getInt, so the map must hold numeric colour values under these
        // keys.
        if(styles.hasKey("primaryColor")) instance.primaryColor = styles.getInt("primaryColor");
        if(styles.hasKey("secondaryColor")) instance.secondaryColor = styles.getInt("secondaryColor");
        // The tertiary color is read but not stored
        if(styles.hasKey("tertiaryColor")) styles.getInt("tertiaryColor");
        Styles.current = instance;
    }
}
