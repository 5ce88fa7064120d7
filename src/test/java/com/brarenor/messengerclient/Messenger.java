/*
 * Test helpers: start builds SPRMessengerActivity from an intent and runs it through setup;
 * context opens a new messenger screen and returns its delegate's React context; module looks up a
 * native module by name and casts it to the caller's type.
 */
package com.brarenor.messengerclient;

import android.content.Intent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the messenger screen as the embedding app does, and reaches its React context. */
public final class Messenger {
    private Messenger() {
    }

    public static ActivityController<SPRMessengerActivity> start(Intent intent) {
        // setup() takes the activity through create, start, post-create and resume before
        // returning.
        return Robolectric.buildActivity(SPRMessengerActivity.class, intent).setup();
    }

    public static ReactApplicationContext context() {
        SPRMessengerActivity activity = start(new Intent(RuntimeEnvironment.getApplication(),
                SPRMessengerActivity.class)).get();
        return activity.getReactActivityDelegate().getCurrentReactContext();
    }

    public static <T extends ReactContextBaseJavaModule> T module(ReactApplicationContext context, String name) {
        // The cast is unchecked, so a wrong T surfaces as ClassCastException where the caller uses
        // the result, not here.
        @SuppressWarnings("unchecked")
        T module = (T) context.getNativeModule(name);
        return module;
    }
}
