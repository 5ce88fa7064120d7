/*
 * Each instance keeps only an int kind, and as a Kotlin Function0 its invoke returns the result of
 * one of thirty no-argument calls chosen by that kind. The targets come from several packages, not
 * one library. Every invoke makes the call again, with no caching, and the kind is never checked
 * at construction.
 */
package braze.dispatch;

import com.braze.Braze;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.models.response.m_2;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.requests.q_2;
import com.braze.storage.e0_2;
import com.braze.storage.s_2;
import com.braze.storage.y_2;
import com.braze.support.BrazeImageUtils;
import com.braze.support.ValidationUtils;
import com.braze.support.k_2;
import com.braze.ui.BrazeWebViewActivity$createWebViewClient$1;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageImageView;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.syrofen.wiz_pairing_smartconfig.WizPairingSmartconfigPlugin;

// Deferred no-argument call; kind selects the target.
public final class BrazeStaticGetterDispatcher implements kotlin.jvm.functions.Function0 {
    /**
     * Kinds 0 to 28 map to their own calls. Any other value is accepted silently and falls to the
     * default.
     */
    public final int kind;

    public BrazeStaticGetterDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Numbering here is independent of the other no-argument dispatcher, so the same kind can
        // make a different call there. For example, kind 1 here calls m_2.f, while kind 1 there
        // calls a notification action helper.
        switch (kind) {
            case 0:
                return BrazeNotificationPayload.Companion.h();
            case 1:
                return m_2.f();
            case 2:
                return BrazeNotificationStyleFactory.Companion.j();
            case 3:
                return BrazeNotificationUtils.Y();
            case 4:
                return BrazeNotificationUtils.i();
            case 5:
                return BrazeNotificationUtils.K();
            case 6:
                return BrazeNotificationUtils.S();
            case 7:
                return BrazeNotificationUtils.p();
            case 8:
                return BrazePushReceiver.Companion.i();
            case 9:
                return BrazePushReceiver.Companion.k();
            case 10:
                return com.braze.requests.b_2.j();
            case 11:
                return q_2.d();
            case 12:
                return e0_2.h();
            case 13:
                return s_2.a();
            case 14:
                return y_2.b();
            case 15:
                return BrazeImageUtils.a();
            case 16:
                return ValidationUtils.h();
            case 17:
                return k_2.b();
            case 18:
                return BrazeWebViewActivity$createWebViewClient$1.b();
            case 19:
                return UriAction.l();
            case 20:
                // This case and kind 23 call classes outside the braze packages, so changing an
                // import can affect cases that look unrelated.
                return DiffDevOAuthFactory.getDiffDevOAuth();
            case 21:
                return BrazeInAppMessageManager.r();
            case 22:
                return BrazeInAppMessageManager.g();
            case 23:
                return WizPairingSmartconfigPlugin.getEventChannelName();
            case 24:
                return DefaultInAppMessageViewLifecycleListener.l();
            case 25:
                return DefaultInAppMessageWebViewClientListener.a();
            case 26:
                return BackgroundInAppMessagePreparer.h();
            case 27:
                return BackgroundInAppMessagePreparer.c();
            case 28:
                return InAppMessageImageView.b();
            // Kinds 29 and above, and all negative kinds, end here.
            default:
                return Braze.e0();
        }
    }
}
