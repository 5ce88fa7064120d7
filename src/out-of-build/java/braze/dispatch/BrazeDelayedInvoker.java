/*
 * Stores a kind, a Serializable first argument and any second argument in a Kotlin Function0. Each
 * invoke calls one of six targets chosen by kind and casts both arguments to the types that target
 * expects.
 */
package braze.dispatch;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.braze.managers.y_2;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.support.BrazeImageUtils;

import java.io.Serializable;
import java.net.URL;

// Deferred call: kind selects the target, firstArg and secondArg are passed to it.
public final class BrazeDelayedInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Only serializable values fit here, such as the String, URL or Class the cases read. invoke
     * narrows the type further for each kind.
     */
    public final Serializable firstArg;
    public final Object secondArg;

    public BrazeDelayedInvoker(int kind, Serializable first, Object second) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationPayload.Companion.c((Bundle) secondArg, (String) firstArg);

            case 1:
                return BrazeImageUtils.t((URL) firstArg, (BitmapFactory.Options) secondArg);
            case 2:
                return com.braze.events.d_2.b((Class) firstArg, secondArg);
            case 3:
                return y_2.a((String) firstArg, (y_2) secondArg);
            case 4:
                return com.braze.models.outgoing.event.a_2.b((String) firstArg, (com.braze.enums.h_2) secondArg);
            // Kinds outside 0 to 4 fall here, and both arguments must then be Strings.
            default:
                return com.braze.models.outgoing.event.a_2.p((String) firstArg, (String) secondArg);
        }
    }
}
