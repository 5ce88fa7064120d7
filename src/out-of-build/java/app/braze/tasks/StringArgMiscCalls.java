/*
 * Binds one String to one of sixteen single-argument calls, chosen by caseIndex and run only when
 * invoke() is called through the Function0 interface; the result is returned as Object. The fields
 * are final and set once, so every invoke() on an instance repeats the same call with the same
 * argument, and nothing from an earlier run is kept.
 */
package app.braze.tasks;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.JavascriptInterfaceBase;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link String} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class StringArgMiscCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    public final String argument;

    /**
     * A null String and an index outside 0 to 14 are both accepted. Such an index runs the call
     * shared by case 15 and default.
     */
    public StringArgMiscCalls(String argument, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Example: caseIndex 11 calls BrazeUser.w(argument), while 15 and 99 both reach the case
        // 15 call.
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.M(argument);

            // Cases 1 and 2 target the same class, com.braze.storage.p_2, with different methods,
            // so their indices are not interchangeable.
            case 1:
                return com.braze.storage.p_2.c(argument);

            case 2:
                return com.braze.storage.p_2.m(argument);

            case 3:
                return com.braze.storage.v_2.a(argument);

            case 4:
                return com.braze.triggers.managers.b_2.b(argument);

            case 5:
                return JavascriptInterfaceBase.b(argument);

            case 6:
                return UriAction.a(argument);

            case 7:
                return DefaultInAppMessageWebViewClientListener.b(argument);

            case 8:
                return Braze.v1(argument);

            case 9:
                return Braze.T1(argument);

            case 10:
                return Braze.w0(argument);

            case 11:
                return BrazeUser.w(argument);

            case 12:
                return BrazeUser.L(argument);

            case 13:
                return com.braze.communication.dust.h_2.b(argument);

            case 14:
                return DefaultBrazeImageLoader.k(argument);

            case 15:
            default:
                return ((BrazeGeofenceManager.Companion) null).g(argument);
        }
    }
}
