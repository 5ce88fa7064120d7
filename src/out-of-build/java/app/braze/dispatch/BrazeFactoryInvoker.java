/*
 * Wraps one of 29 fixed, argument-free static calls, picked by an int, as a Kotlin Function0 so
 * the call can be stored and run later. The constructor records the selector, and each invoke()
 * switches on it, runs the matching call and returns its result as a plain Object, which callers
 * must cast. Nothing is cached, so every invoke() performs the call again.
 */
package app.braze.dispatch;

import channel.IndexedProvider;

import com.braze.Braze;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.requests.r_2;
import com.braze.storage.e0_2;
import com.braze.storage.p_2;
import com.braze.storage.s_2;
import com.braze.support.PermissionUtils;
import com.braze.support.ValidationUtils;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several Braze methods, chosen by {@code selector}.
 * Any selector without a case of its own falls through to the default call.
 */
public final class BrazeFactoryInvoker implements Function0 {
    /**
     * Set once and final, so an instance makes the same call on every invoke(). Values 0 to 28
     * pick a numbered case, and any other int, such as 29 or -1, reaches Braze.f().
     */
    public final int selector;

    /**
     * No range check is done here, so an out-of-range selector is accepted silently and only shows
     * up later as the default call.
     */
    public BrazeFactoryInvoker(int selector) {
        this.selector = selector;
    }

    /**
     * Only the selector is read here. Any exception from the chosen call is not caught and passes
     * to whoever calls invoke().
     */
    @Override
    public final Object invoke() {
        // Case numbers are positional: renumbering or reordering cases changes which call existing
        // holders of a selector get, so a new target belongs at an unused number.
        switch (selector) {
            case 0: {
                return com.braze.models.response.m_2.e();
            }
            case 1: {
                // Companion is the Kotlin companion object, so this call goes through that static
                // instance rather than a static method of BrazeNotificationStyleFactory itself.
                return BrazeNotificationStyleFactory.Companion.a();
            }
            case 2: {
                return BrazeNotificationUtils.m();
            }
            case 3: {
                return BrazeNotificationUtils.N();
            }
            case 4: {
                return BrazePushReceiver.Companion.j();
            }
            case 5: {
                return BrazePushReceiver.Companion.c();
            }
            case 6: {
                return com.braze.requests.b_2.k();
            }
            case 7: {
                // This r_2 is imported from com.braze.requests, while BrazeViewInvoker imports a
                // different r_2 from com.braze.storage, so the simple name means different classes
                // in different files.
                return r_2.l();
            }
            case 8: {
                return com.braze.requests.framework.d_2.a();
            }
            case 9: {
                return e0_2.x();
            }
            case 10: {
                return p_2.c();
            }
            case 11: {
                return p_2.d();
            }
            case 12: {
                return s_2.d();
            }
            case 13: {
                return PermissionUtils.c();
            }
            case 14: {
                return ValidationUtils.l();
            }
            case 15: {
                return ContentCardsFragment.H();
            }
            case 16: {
                // Builds a new IndexedProvider with argument 1 on every invoke(), so repeated
                // calls return distinct objects. BrazeProviderInvoker builds one with argument 0
                // instead.
                return new IndexedProvider(1);
            }
            case 17: {
                return BrazeInAppMessageManager.S();
            }
            case 18: {
                return BrazeInAppMessageManager.F();
            }
            case 19: {
                return BrazeInAppMessageManager.n();
            }
            case 20: {
                return BrazeInAppMessageManager.K();
            }
            case 21: {
                return DefaultInAppMessageViewWrapper.d();
            }
            case 22: {
                return DefaultInAppMessageViewLifecycleListener.i();
            }
            case 23: {
                return BackgroundInAppMessagePreparer.j();
            }
            case 24: {
                return InAppMessageHtmlBaseView.a();
            }
            case 25: {
                return InAppMessageImmersiveBaseView.d();
            }
            case 26: {
                return Braze.w();
            }
            case 27: {
                return Braze.V();
            }
            case 28: {
                return Braze.M1();
            }
            default: {
                // Reached by every selector outside 0 to 28; for example, new
                // BrazeFactoryInvoker(40).invoke() returns whatever Braze.f() returns.
                return Braze.f();
            }
        }
    }
}
