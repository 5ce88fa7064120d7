/*
 * Stores a kind and two arguments in a Kotlin Function0 whose invoke calls one of six targets
 * chosen by kind, casting each argument only at call time. A type mismatch therefore surfaces as a
 * ClassCastException from invoke, not from a constructor.
 */
package braze.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.models.push.BrazeNotificationPayload;

import java.util.Map;

import org.json.JSONArray;

// Deferred call: kind selects the target, firstArg and secondArg are passed to it.
public final class BrazeTriggerInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public BrazeTriggerInvoker(Object first, int kind, Object second) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * The parameter order is reversed: the String, listed second, is stored as firstArg, and the
     * leading Object becomes secondArg.
     */
    public BrazeTriggerInvoker(Object second, String first, int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationPayload.Companion.a((Bundle) secondArg, (String) firstArg);

            case 1:
                return com.braze.triggers.managers.a_2.a((com.braze.triggers.actions.a_2) secondArg, (String) firstArg);
            case 2:
                return com.braze.triggers.managers.b_2.a((String) firstArg, (Map) secondArg);
            case 3:
                return Braze.v0((Braze) secondArg, (String) firstArg);
            case 4:
                // This kind needs firstArg to be a Map.Entry, so the String-taking constructor
                // cannot be used for it.
                return DefaultBrazeImageLoader.d((Map.Entry) firstArg, (Uri) secondArg);
            // Any kind outside 0 to 4 reaches here, and firstArg passes through uncast.
            default:
                return com.braze.models.g_2.a(firstArg, (JSONArray) secondArg);
        }
    }
}
