/*
 * Stores one String and a caseIndex. When invoke() is called through the Function0 interface, it
 * hands the String to one of twenty single-argument calls and returns that call's result as
 * Object. Both fields are final and the switch keeps no state of its own, so an instance selects
 * the same call every time it is invoked, and each invocation runs that call afresh.
 */
package app.braze.tasks;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.k0_2;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeLogger;
import com.braze.support.JsonUtils;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.views.InAppMessageBaseView;
import com.braze.ui.support.UriUtils;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link String} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class StringArgGeofenceCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    public final String argument;

    /**
     * The argument is kept without a null check and the index without a range check. Values
     * outside 0 to 18 land in the branch shared by case 19 and default.
     */
    public StringArgGeofenceCalls(String argument, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Example: caseIndex 12 calls BrazeUser.V(argument), while 19 and 25 both call
        // k0_2.b(argument).
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.c(argument);

            case 1:
                return com.braze.storage.j_2.a(argument);

            case 2:
                return com.braze.storage.p_2.b(argument);

            case 3:
                return BrazeLogger.c(argument);

            case 4:
                return JsonUtils.d(argument);

            case 5:
                return com.braze.support.f_2.a(argument);

            case 6:
                return com.braze.triggers.managers.f_2.a(argument);

            case 7:
                return UserJavascriptInterfaceBase.y(argument);

            case 8:
                return UriAction.f(argument);

            case 9:
                return DefaultInAppMessageWebViewClientListener.j(argument);

            case 10:
                return ((InAppMessageBaseView.Companion) null).a(argument);

            case 11:
                return Braze.e1(argument);

            case 12:
                return BrazeUser.V(argument);

            case 13:
                return BrazeUser.R(argument);

            case 14:
                return UriUtils.a(argument);

            case 15:
                return DefaultBrazeImageLoader.m(argument);

            case 16:
                return ((BrazeGeofenceManager.Companion) null).e(argument);

            // Cases 17 and 18 both go to com.braze.managers.h_2 but call different methods on it,
            // so swapping their indices changes the result.
            case 17:
                return com.braze.managers.h_2.c(argument);

            case 18:
                return com.braze.managers.h_2.e(argument);

            case 19:
            default:
                return k0_2.b(argument);
        }
    }
}
