/*
 * Maps an int fixed at construction to one of 29 argument-free static calls into Braze classes and
 * exposes that call through Kotlin's Function0 interface. invoke() switches on the stored
 * selector, so the same instance always reaches the same target. Each invocation runs the target
 * afresh and hands back its result untyped. Cases 0 to 28 each have their own call, and every
 * other int shares Braze.a0().
 */
package app.braze.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.requests.v_2;
import com.braze.storage.h0_2;
import com.braze.storage.q_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.BrazeDeeplinkHandler;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlFullViewFactory;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several Braze methods, chosen by {@code selector}.
 * Any selector without a case of its own falls through to the default call.
 */
public final class BrazeHelperInvoker implements Function0 {
    /**
     * Written only by the constructor and never changed afterwards, which is what ties an instance
     * to one call.
     */
    public final int selector;

    /**
     * Any int is accepted, including negatives and values above 28, which then select the default
     * branch.
     */
    public BrazeHelperInvoker(int selector) {
        this.selector = selector;
    }

    /**
     * Arguments, state and failures all belong to the called method. This method adds no handling
     * of its own, so exceptions from the target propagate unchanged.
     */
    @Override
    public final Object invoke() {
        // Selectors are positional: inserting a case in the middle would shift existing numbers
        // onto different calls, so new targets need a fresh number.
        switch (selector) {
            case 0: {
                return com.braze.models.response.m_2.c();
            }
            case 1: {
                return BrazeNotificationStyleFactory.Companion.u();
            }
            case 2: {
                // Selectors 2 to 5 all go to BrazeNotificationUtils, each to a different method,
                // so these four numbers are not interchangeable.
                return BrazeNotificationUtils.y();
            }
            case 3: {
                return BrazeNotificationUtils.j0();
            }
            case 4: {
                return BrazeNotificationUtils.h ();
            }
            case 5: {
                return BrazeNotificationUtils.O ();
            }
            case 6: {
                return BrazePushReceiver.Companion.b();
            }
            case 7: {
                // This v_2 comes from com.braze.requests, not the com.braze.storage.v_2 that
                // BrazeUtilityInvoker and BrazeViewInvoker call.
                return v_2.l ();
            }
            case 8: {
                return com.braze.requests.framework.d_2.c();
            }
            case 9: {
                return h0_2.m ();
            }
            case 10: {
                return q_2.b ();
            }
            case 11: {
                return BrazeFileUtils.c ();
            }
            case 12: {
                return BrazeImageUtils.o ();
            }
            case 13: {
                return PermissionUtils.l ();
            }
            case 14: {
                // BrazeUtilityInvoker reaches the same com.braze.support.n_2 class at its selector
                // 17, but through a different method, a() instead of b().
                return com.braze.support.n_2.b();
            }
            case 15: {
                return com.braze.triggers.actions.c_2.b();
            }
            case 16: {
                return BrazeDeeplinkHandler.b ();
            }
            case 17: {
                return BrazeWebViewClient.c ();
            }
            case 18: {
                return DefaultBannerWebViewClientListener.f ();
            }
            case 19: {
                return ContentCardsFragment.C ();
            }
            case 20: {
                return BrazeInAppMessageManager.C ();
            }
            case 21: {
                return BrazeInAppMessageManager.L ();
            }
            case 22: {
                return BrazeInAppMessageManager.y ();
            }
            case 23: {
                return DefaultInAppMessageHtmlFullViewFactory.a ();
            }
            case 24: {
                return DefaultInAppMessageViewLifecycleListener.k ();
            }
            case 25: {
                return BackgroundInAppMessagePreparer.f ();
            }
            case 26: {
                return InAppMessageHtmlBaseView.g ();
            }
            case 27: {
                return Braze.t0();
            }
            case 28: {
                return Braze.c1();
            }
            default: {
                // Catches every selector other than 0 to 28, for example 29 or Integer.MIN_VALUE,
                // and calls Braze.a0().
                return Braze.a0();
            }
        }
    }
}
