/*
 * Turns an int, fixed when the object is built, into one of 29 argument-free static calls and
 * exposes it as a Kotlin Function0. Each invoke() switches on that int, runs the chosen method and
 * returns its result as an uncast Object. Selectors 0 to 28 have individual targets, and
 * everything else calls Braze.S1(). No result is kept between calls.
 */
package app.braze.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.storage.r_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several Braze methods, chosen by {@code selector}.
 * Any selector without a case of its own falls through to the default call.
 */
public final class BrazeViewInvoker implements Function0 {
    /**
     * Final, so the branch taken by invoke() is the same for the whole life of the instance.
     */
    public final int selector;

    /**
     * No validation is done: negative or large values are stored and later fall to the default
     * call.
     */
    public BrazeViewInvoker(int selector) {
        this.selector = selector;
    }

    /**
     * Only the selector is read here, and failures inside the selected method propagate to the
     * caller.
     */
    @Override
    public final Object invoke() {
        // Case numbers act as an index that callers rely on, so changing an existing number's
        // target changes behaviour for every holder of that number.
        switch (selector) {
            case 0: {
                return com.braze.models.response.m_2.g();
            }
            case 1: {
                return BrazeNotificationStyleFactory.Companion.s();
            }
            case 2: {
                return BrazeNotificationStyleFactory.Companion.f();
            }
            case 3: {
                return BrazeNotificationUtils.C();
            }
            case 4: {
                return BrazeNotificationUtils.c0();
            }
            case 5: {
                return BrazeNotificationUtils.x();
            }
            case 6: {
                return BrazeNotificationUtils.v();
            }
            case 7: {
                return BrazeNotificationUtils.w();
            }
            case 8: {
                return NotificationTrampolineActivity.a();
            }
            case 9: {
                // com.braze.requests.a_2 is also called by BrazeUtilityInvoker at its selector 8,
                // but through m() rather than g().
                return com.braze.requests.a_2.g();
            }
            case 10: {
                return com.braze.requests.f_2.m();
            }
            case 11: {
                return com.braze.storage.e0_2.Q();
            }
            case 12: {
                return com.braze.storage.h0_2.i();
            }
            case 13: {
                // This r_2 is imported from com.braze.storage, not the com.braze.requests.r_2 used
                // in BrazeFactoryInvoker and BrazeProviderInvoker.
                return r_2.f();
            }
            case 14: {
                return com.braze.storage.v_2.b();
            }
            case 15: {
                return BrazeFileUtils.g();
            }
            case 16: {
                return PermissionUtils.e();
            }
            case 17: {
                return com.braze.support.d_2.a();
            }
            case 18: {
                return com.braze.triggers.config.b_2.b();
            }
            case 19: {
                return BrazeWebViewClient.a();
            }
            case 20: {
                return BrazeInAppMessageManager.v();
            }
            case 21: {
                return DefaultInAppMessageViewWrapper.e();
            }
            case 22: {
                return DefaultInAppMessageModalViewFactory.a();
            }
            case 23: {
                return DefaultInAppMessageViewLifecycleListener.a();
            }
            case 24: {
                return BackgroundInAppMessagePreparer.s();
            }
            case 25: {
                return InAppMessageViewUtils.a();
            }
            case 26: {
                return InAppMessageHtmlBaseView.h();
            }
            case 27: {
                return Braze.C1();
            }
            case 28: {
                return Braze.G1();
            }
            default: {
                // Every selector outside 0 to 28, for example 29, ends here and returns the result
                // of Braze.S1().
                return Braze.S1();
            }
        }
    }
}
