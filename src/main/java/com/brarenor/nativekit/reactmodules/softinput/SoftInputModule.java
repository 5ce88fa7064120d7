/*
 * Lets JavaScript change how the current activity's window reacts to the on-screen keyboard.
 * getConstants exposes the window manager's soft-input flags by name so JavaScript can pass them
 * back to setMode, which applies a mode on the main thread. setDefaultMode stores one mode in
 * mDefaultMode and applies it. resetToDefault re-applies that stored mode after temporary changes.
 */
package com.brarenor.nativekit.reactmodules.softinput;

import util.ConstantsHelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class SoftInputModule extends ReactContextBaseJavaModule {

    /**
     * Starts as adjust-nothing, so a first setDefaultMode call with that same value neither stores
     * nor applies anything.
     */
    private int mDefaultMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

    public SoftInputModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        // Each call stores two mode values under their keys
        ConstantsHelper.putPair(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, constants, "adjustResize",
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, "adjustPan");
        ConstantsHelper.putPair(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, constants, "adjustNothing",
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, "stateHidden");
        constants.put("stateVisible", WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return constants;
    }

    @NonNull
    @Override
    public String getName() {
        return "SoftInputModule";
    }

    @ReactMethod
    public void setMode(final int mode) {
        // Window attributes have to be changed on the UI thread, so the change is posted to the
        // main looper instead of running on the thread that invoked this bridge method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getReactApplicationContext().getCurrentActivity();
                // With no activity in front, the posted task does nothing and the requested mode
                // is dropped.
                if (activity != null) {
                    activity.getWindow().setSoftInputMode(mode);
                }
            }
        });
    }

    @ReactMethod
    public void setDefaultMode(final int mode) {
        // Skipping an equal value avoids posting a redundant window update.
        if (mode != mDefaultMode) {
            mDefaultMode = mode;
            setMode(mode);
        }
    }

    @ReactMethod
    public void resetToDefault() {
        setMode(mDefaultMode);
    }
}
