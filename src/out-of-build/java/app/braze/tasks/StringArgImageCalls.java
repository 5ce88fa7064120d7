/*
 * Defers a call on one stored String: invoke(), reached through the Function0 interface, switches
 * on caseIndex to choose among eighteen single-argument calls and returns the result as Object.
 * Both fields are final, so an instance is bound to one call and one argument. Every invoke()
 * performs that call again rather than reusing an earlier result.
 */
package app.braze.tasks;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.BrazeWebViewActivity$createWebViewClient$1;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link String} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class StringArgImageCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    public final String argument;

    /**
     * Any String, null included, is accepted and stored unchanged. The index is not checked, so
     * out-of-range values only matter when invoke() runs.
     */
    public StringArgImageCalls(String argument, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Example: caseIndex 9 calls Braze.m(argument), while 17, 30 and -2 all call
        // com.braze.models.outgoing.event.a_2.d(argument).
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.f0(argument);

            case 1:
                return com.braze.requests.l_2.b(argument);

            case 2:
                return com.braze.storage.p_2.e(argument);

            case 3:
                return BrazeImageUtils.p(argument);

            case 4:
                return com.braze.support.d_2.b(argument);

            case 5:
                return BrazeWebViewActivity$createWebViewClient$1.a(argument);

            case 6:
                return BackgroundInAppMessagePreparer.d(argument);

            case 7:
                return Braze.E0(argument);

            case 8:
                return Braze.C0(argument);

            case 9:
                return Braze.m(argument);

            case 10:
                return Braze.O0(argument);

            case 11:
                return BrazeUser.Q(argument);

            case 12:
                return com.braze.j_2.a(argument);

            case 13:
                return com.braze.communication.dust.h_2.d(argument);

            case 14:
                return DefaultBrazeImageLoader.a(argument);

            case 15:
                return com.braze.managers.h_2.h(argument);

            case 16:
                return com.braze.managers.y_2.b(argument);

            // Case 17 and default share this call, which covers every index above 16 and every
            // negative one.
            case 17:
            default:
                return com.braze.models.outgoing.event.a_2.d(argument);
        }
    }
}
