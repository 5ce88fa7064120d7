/*
 * Turns an int code into one of 29 fixed no-argument calls across the push, storage, support,
 * trigger and in-app-message classes, with a fallback call for any other code, and wraps it as a
 * kotlin Function0. A caller can then store the instance and make the call later through invoke().
 * The code is held in a single final field set by the constructor, and invoke() switches on it at
 * call time. No other state is shared between instances.
 */
package app.braze.dispatch;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.e0_2;
import com.braze.storage.s_2;
import com.braze.support.DateTimeUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.banners.jsinterface.BannerJavascriptInterface;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.InAppMessageManagerBase;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.braze.ui.inappmessage.views.InAppMessageImageView;
import com.syrofen.wiz_pairing_smartconfig.WizPairingSmartconfigPlugin;

/**
 * Argument-free deferred call chosen by type. The codes are positional: renumbering or reordering
 * a case changes which call each stored code makes. Nothing checks the code when the instance is
 * built.
 */
public final class BrazeLifecycleFunction implements Function0 {
    /**
     * The only state. Because it is final, an instance's choice of call cannot change after
     * construction, and two instances holding the same code always pick the same call.
     */
    public final int type;

    /**
     * Any int is accepted here, including values with no matching case; the choice of call happens
     * only in invoke().
     */
    public BrazeLifecycleFunction(int type) {
        this.type = type;
    }

    /**
     * Each invoke() runs the chosen call again with no caching. The caller must cast the Object
     * result to what that call returns.
     */
    @Override
    public final Object invoke() {
        // Every branch, the default included, assigns this before breaking, so the single return
        // at the end always has a value to hand back.
        Object result;
        // For example, new BrazeLifecycleFunction(3).invoke() matches case 3 and returns
        // BrazeNotificationUtils.k0(), while new BrazeLifecycleFunction(29).invoke() matches no
        // case and calls Braze.v() through the default.
        switch (type) {
            case 0:
                result = com.braze.models.response.m_2.h();
                break;
            case 1:
                result = BrazeNotificationActionUtils.d();
                break;
            case 2:
                result = ((BrazeNotificationStyleFactory.Companion) null).o();
                break;
            case 3:
                result = BrazeNotificationUtils.k0();
                break;
            case 4:
                result = BrazeNotificationUtils.f();
                break;
            case 5:
                result = BrazeNotificationUtils.l0();
                break;
            case 6:
                result = BrazePushReceiver.Companion.t();
                break;
            case 7:
                result = BrazePushReceiver.Companion.v();
                break;
            case 8:
                result = com.braze.requests.b_2.i();
                break;
            case 9:
                result = e0_2.c();
                break;
            case 10:
                result = s_2.b();
                break;
            case 11:
                result = DateTimeUtils.a();
                break;
            case 12:
                result = PermissionUtils.g();
                break;
            case 13:
                result = com.braze.support.k_2.c();
                break;
            case 14:
                result = com.braze.triggers.utils.c_2.a();
                break;
            case 15:
                result = BannerJavascriptInterface.e();
                break;
            case 16:
                result = DefaultBannerWebViewClientListener.b();
                break;
            case 17:
                result = ContentCardsFragment.I();
                break;
            case 18:
                // Cases 18 to 21 all call into BrazeInAppMessageManager, but each calls a
                // different method, so neighbouring codes are not interchangeable.
                result = BrazeInAppMessageManager.h();
                break;
            case 19:
                result = BrazeInAppMessageManager.e();
                break;
            case 20:
                result = BrazeInAppMessageManager.Q();
                break;
            case 21:
                result = BrazeInAppMessageManager.U();
                break;
            case 22:
                result = DefaultInAppMessageViewWrapper.t();
                break;
            case 23:
                result = InAppMessageManagerBase.c();
                break;
            // Unlike every other case here, this one calls into a class outside the com.braze
            // packages.
            case 24:
                result = WizPairingSmartconfigPlugin.deferredValue();
                break;
            case 25:
                result = DefaultInAppMessageViewLifecycleListener.f();
                break;
            case 26:
                result = DefaultInAppMessageWebViewClientListener.i();
                break;
            case 27:
                result = InAppMessageHtmlBaseView.i();
                break;
            case 28:
                result = InAppMessageImageView.a();
                break;
            // Every type other than 0 to 28, negative values included, ends here, so an unknown
            // code still makes a call rather than failing.
            default:
                result = Braze.v();
                break;
        }
        // The chosen call's return value is passed through without any check or conversion, so its
        // type varies with the code.
        return result;
    }
}
