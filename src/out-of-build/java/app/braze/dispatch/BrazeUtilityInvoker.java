/*
 * Runs one of 29 argument-free static calls, chosen by a constructor-supplied int, behind Kotlin's
 * Function0 interface so the call can be deferred. invoke() switches on the stored selector and
 * returns the target's result as Object without touching it. The targets span Braze push, request,
 * storage, support, trigger, action and in-app message classes. Any int without its own case
 * shares Braze.B().
 */
package app.braze.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.requests.w_2;
import com.braze.storage.q_2;
import com.braze.storage.v_2;
import com.braze.support.JsonUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.actions.NewsfeedAction;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several Braze methods, chosen by {@code selector}.
 * Any selector without a case of its own falls through to the default call.
 */
public final class BrazeUtilityInvoker implements Function0 {
    /**
     * Final field, fixed at construction, so an instance always calls the same target.
     */
    public final int selector;

    /**
     * The selector is not checked, so for instance 50 is kept as is and later maps to Braze.B().
     */
    public BrazeUtilityInvoker(int selector) {
        this.selector = selector;
    }

    /**
     * Exceptions from the selected method are not caught here and reach the caller unchanged.
     */
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return com.braze.models.response.m_2.a();
            }
            case 1: {
                return BrazeNotificationActionUtils.i();
            }
            case 2: {
                return BrazeNotificationFactory.Companion.c();
            }
            case 3: {
                return BrazeNotificationStyleFactory.Companion.i();
            }
            case 4: {
                return BrazeNotificationUtils.z();
            }
            case 5: {
                return BrazeNotificationUtils.m0();
            }
            case 6: {
                return BrazeNotificationUtils.o0();
            }
            case 7: {
                return BrazePushReceiver.Companion.o();
            }
            case 8: {
                return com.braze.requests.a_2.m();
            }
            case 9: {
                // Two different classes are named f_2 in this file, com.braze.requests.f_2 here
                // and com.braze.triggers.managers.f_2 at selector 19, so both are written with
                // their full package.
                return com.braze.requests.f_2.l();
            }
            case 10: {
                return w_2.d();
            }
            case 11: {
                return com.braze.storage.b_2.b();
            }
            case 12: {
                // This is the same com.braze.storage.h0_2 class that BrazeHelperInvoker imports,
                // reached here through d() instead of m().
                return com.braze.storage.h0_2.d();
            }
            case 13: {
                return q_2.d();
            }
            case 14: {
                // This v_2 is imported from com.braze.storage, unlike the com.braze.requests.v_2
                // that BrazeHelperInvoker uses.
                return v_2.a();
            }
            case 15: {
                return JsonUtils.b();
            }
            case 16: {
                return PermissionUtils.a();
            }
            case 17: {
                return com.braze.support.n_2.a();
            }
            case 18: {
                return com.braze.triggers.actions.c_2.c();
            }
            case 19: {
                return com.braze.triggers.managers.f_2.b();
            }
            case 20: {
                return NewsfeedAction.a();
            }
            case 21: {
                return BrazeInAppMessageManager.f0();
            }
            case 22: {
                return BrazeInAppMessageManager.u();
            }
            case 23: {
                return DefaultInAppMessageViewWrapper.a();
            }
            case 24: {
                return DefaultInAppMessageViewWrapper.g();
            }
            case 25: {
                return com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener.c();
            }
            case 26: {
                return InAppMessageViewUtils.c();
            }
            case 27: {
                return Braze.N();
            }
            case 28: {
                // Selectors 27 and 28 call Braze.N() and Braze.a(), while every unmatched value
                // goes to Braze.B(), so three Braze entry points are reachable from this class.
                return Braze.a();
            }
            default: {
                // Reached for each selector other than 0 to 28; for example, -5 returns the result
                // of Braze.B().
                return Braze.B();
            }
        }
    }
}
