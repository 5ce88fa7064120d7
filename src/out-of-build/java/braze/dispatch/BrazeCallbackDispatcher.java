/*
 * Each instance stores a kind and two arguments in a Kotlin Function0, and every invoke makes one
 * of seven calls chosen by kind. The constructors only store values. All casts happen in invoke,
 * so an argument of the wrong type fails with a ClassCastException only when the call runs, not at
 * construction.
 */
package braze.dispatch;

import android.os.Bundle;

import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.storage.h0_2;
import com.braze.support.WebContentUtils;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import java.io.File;

// Deferred call: kind selects the target, firstArg and secondArg are passed to it.
public final class BrazeCallbackDispatcher implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public BrazeCallbackDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * Parameter order is reversed here: the String, listed second, is stored as firstArg, and the
     * leading Object becomes secondArg.
     */
    public BrazeCallbackDispatcher(Object second, String first, int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationPayload.Companion.g((Bundle) secondArg, (String) firstArg);

            case 1:
                return h0_2.b((String) firstArg, secondArg);
            case 2:
                return WebContentUtils.j((File) secondArg, (String) firstArg);
            case 3:
                return com.braze.triggers.actions.g_2.a((com.braze.triggers.actions.g_2) firstArg,
                        (com.braze.triggers.events.b_2) secondArg);
            case 4:
                return com.braze.triggers.managers.b_2.a((String) firstArg, (String) secondArg);
            case 5:
                return BackgroundInAppMessagePreparer.a((IInAppMessageZippedAssetHtml) secondArg, (String) firstArg);
            // Any kind outside 0 to 5, such as 6 or -1, lands here and needs firstArg to be a
            // Class.
            default:
                return com.braze.events.d_2.c((Class) firstArg, secondArg);
        }
    }
}
