/*
 * Gives JavaScript a string key-value store backed by the app's private SharedPreferences file,
 * named after the package. set and remove write through apply, and get returns its result through
 * a callback.
 */
package com.brarenor.nativekit.reactmodules.nativeStorage

import android.content.Context
import android.content.SharedPreferences
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SPRNativeStorageModule(context: ReactApplicationContext?) :
    ReactContextBaseJavaModule(context!!) {
    private var sharedPreferences: SharedPreferences =
        reactApplicationContext.getSharedPreferences(
            reactApplicationContext.packageName,
            Context.MODE_PRIVATE
        );

    override fun getName(): String {
       return "SPRNativeStorage"
    }

    @ReactMethod
    fun set(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following get already sees the value.
        editor.apply()
    }

    @ReactMethod
    fun get(key: String, callback: Callback) {
        // A missing key yields an empty string, which can't be told apart from a stored empty
        // value.
        val data: String? = sharedPreferences.getString(key, "")
        callback.invoke(data)
    }

    @ReactMethod
    fun remove(key: String) {
        val editor = sharedPreferences.edit()
        editor.remove(key);
        editor.apply();
    }
}
