/*
 * Stores a kind and two arguments in a Kotlin Function0 whose invoke calls one of five targets
 * chosen by kind. Only the shown constructor order exists here, and casts happen only when invoke
 * runs.
 */
package braze.dispatch;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.braze.BrazeUser;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.support.IntentUtils;

// Deferred call: kind selects the target, firstArg and secondArg are passed to it.
public final class BrazeUserInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public BrazeUserInvoker(Object first, int kind, Object second) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The Bundle is taken from secondArg and the String from firstArg, the reverse of
                // the field order.
                return BrazeNotificationPayload.Companion.d((Bundle) secondArg, (String) firstArg);

            case 1:
                return com.braze.requests.framework.queue.c_2.a((com.braze.requests.f_2) firstArg,
                        (com.braze.requests.framework.h_2) secondArg);
            case 2:
                return IntentUtils.b((ComponentName) firstArg, (Intent) secondArg);
            case 3:
                return BrazeUser.i(secondArg, (String) firstArg);
            // Any kind other than 0 to 3 comes here and needs firstArg to be a Class.
            default:
                return com.braze.events.d_2.a((Class) firstArg, (com.braze.events.d_2) secondArg);
        }
    }
}
