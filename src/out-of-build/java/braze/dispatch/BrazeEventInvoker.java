/*
 * Stores a kind and two arguments in a Kotlin Function0 whose invoke calls one of four targets.
 * The first argument must be Serializable when the object is built, and invoke casts it for each
 * kind when the call runs.
 */
package braze.dispatch;

import android.os.Bundle;

import com.braze.BrazeUser;
import com.braze.models.push.BrazeNotificationPayload;

import java.io.Serializable;

import org.json.JSONObject;

// Deferred call: kind selects the target, firstArg and secondArg are passed to it.
public final class BrazeEventInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Serializable firstArg;
    public final Object secondArg;

    public BrazeEventInvoker(int kind, Serializable first, Object second) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationPayload.Companion.f((Bundle) secondArg, (String) firstArg);

            case 1:
                return BrazeUser.k(secondArg, (String) firstArg);
            case 2:
                return com.braze.events.d_2.b((Class) firstArg, (com.braze.events.d_2) secondArg);
            // Any kind other than 0, 1 or 2 comes here, with firstArg cast to a String and
            // secondArg to a JSONObject.
            default:
                return com.braze.models.outgoing.event.a_2.b((String) firstArg, (JSONObject) secondArg);
        }
    }
}
