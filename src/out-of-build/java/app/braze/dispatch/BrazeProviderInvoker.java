/*
 * Selects one of 29 argument-free static calls by an int given to the constructor and runs it
 * whenever invoke() is called, which lets the choice be passed around as a Kotlin Function0. Most
 * targets are Braze push, request, storage, support and in-app message classes. Selector 11
 * instead constructs an IndexedProvider, and the default calls Braze.Y0(). Results come back as
 * Object, so the caller must know which type its selector yields.
 */
package app.braze.dispatch;

import channel.IndexedProvider;

import com.braze.Braze;
import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.push.support.HtmlUtils;
import com.braze.requests.r_2;
import com.braze.storage.e0_2;
import com.braze.storage.q_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.IntentUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several Braze methods, chosen by {@code selector}.
 * Any selector without a case of its own falls through to the default call.
 */
public final class BrazeProviderInvoker implements Function0 {
    /**
     * Final, so it cannot be changed after construction; every invoke() on one instance takes the
     * same branch.
     */
    public final int selector;

    /**
     * The value is stored without validation, and an unknown selector only becomes visible as the
     * Braze.Y0() result.
     */
    public BrazeProviderInvoker(int selector) {
        this.selector = selector;
    }

    /**
     * The switch is re-evaluated on each call, with no memoization, so a target that returns a new
     * object yields a new one each time.
     */
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return com.braze.models.response.m_2.b();
            }
            case 1: {
                return BrazeNotificationFactory.a();
            }
            case 2: {
                return BrazeNotificationStyleFactory.Companion.b();
            }
            case 3: {
                return BrazeNotificationUtils.a();
            }
            case 4: {
                return BrazeNotificationUtils.A();
            }
            case 5: {
                return BrazeNotificationUtils.B();
            }
            case 6: {
                return BrazeNotificationUtils.g0 ();
            }
            case 7: {
                return BrazePushReceiver.Companion.m();
            }
            case 8: {
                return HtmlUtils.a ();
            }
            case 9: {
                // This file uses two classes named d_2, com.braze.requests.d_2 here and
                // com.braze.requests.framework.d_2 at selector 12. Even if one were imported, the
                // other would still need its full name.
                return com.braze.requests.d_2.d();
            }
            case 10: {
                // This r_2 is com.braze.requests.r_2, the same class BrazeFactoryInvoker calls
                // through l() at its selector 7, reached here through m().
                return r_2.m ();
            }
            case 11: {
                // A fresh IndexedProvider with argument 0 is built per invoke();
                // BrazeFactoryInvoker uses argument 1 for its own instance.
                return new IndexedProvider(0);
            }
            case 12: {
                return com.braze.requests.framework.d_2.b();
            }
            case 13: {
                return e0_2.P();
            }
            case 14: {
                return q_2.a();
            }
            case 15: {
                return BrazeFileUtils.a ();
            }
            case 16: {
                return IntentUtils.a ();
            }
            case 17: {
                return WebContentUtils.k ();
            }
            case 18: {
                return com.braze.triggers.managers.f_2.g();
            }
            case 19: {
                return DefaultBannerWebViewClientListener.c ();
            }
            case 20: {
                return ContentCardsFragment.F();
            }
            case 21: {
                return BrazeInAppMessageManager.k();
            }
            case 22: {
                return BrazeInAppMessageManager.w();
            }
            case 23: {
                return BrazeInAppMessageManager.s();
            }
            case 24: {
                return DefaultInAppMessageViewWrapper.s();
            }
            case 25: {
                return DefaultInAppMessageViewWrapper.b();
            }
            case 26: {
                return DefaultInAppMessageViewLifecycleListener.j();
            }
            case 27: {
                return BackgroundInAppMessagePreparer.g();
            }
            case 28: {
                return InAppMessageHtmlBaseView.f();
            }
            default: {
                // Any selector outside 0 to 28, such as 100, falls here and calls Braze.Y0().
                return Braze.Y0();
            }
        }
    }
}
