/*
 * Stores a kind and two arguments in a Kotlin Function0 whose invoke calls one of six targets
 * chosen by kind. Casts happen only inside invoke, so mismatched arguments fail when the call
 * runs, not when the object is built.
 */
package braze.dispatch;

import android.os.Bundle;

import com.braze.BrazeUser;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.events.internal.t_2;
import com.braze.managers.o0_2;
import com.braze.managers.s0_2;
import com.braze.models.Banner;
import com.braze.models.push.BrazeNotificationPayload;

import org.json.JSONObject;

// Deferred call: kind selects the target, firstArg and secondArg are passed to it.
public final class BrazeConfigInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public BrazeConfigInvoker(Object first, int kind, Object second) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The Bundle is read from secondArg and the String from firstArg, the reverse of
                // the field order.
                return BrazeNotificationPayload.Companion.b((Bundle) secondArg, (String) firstArg);

            case 1:
                return BrazeUser.b((String) firstArg, (JSONObject) secondArg);
            case 2:
                return CachedConfigurationProvider.b(secondArg, (String) firstArg);
            case 3:
                return com.braze.managers.h_2.a((String) firstArg, (Banner) secondArg);
            case 4:
                return s0_2.a((t_2) firstArg, (o0_2) secondArg);
            // Every kind outside 0 to 4, whether 5 or 99, ends here, and secondArg must be a
            // String array.
            default:
                return com.braze.models.outgoing.event.a_2.b((String) firstArg, (String[]) secondArg);
        }
    }
}
