/*
 * Defers one of two Braze static calls that take an Intent and a Braze instance; nothing runs
 * until invoke, which returns the call's result as an Object.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import android.content.Intent;

import com.braze.Braze;

public final class IntentBrazeCall implements Function0 {
    public final int kind;
    public final Intent intent;
    public final Braze braze;

    /**
     * Neither reference is checked, so a null is stored and handed to the call as it is.
     */
    public IntentBrazeCall(Intent intent, Braze braze, int kind) {
        this.kind = kind;
        this.intent = intent;
        this.braze = braze;
    }

    @Override
    public final Object invoke() {
        // Both branches pass intent before braze; kind 0 picks a1, any other value m1.
        switch (kind) {
            case 0:
                return Braze.a1(intent, braze);
            default:
                return Braze.m1(intent, braze);
        }
    }
}
