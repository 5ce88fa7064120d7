/*
 * Wraps one of thirty zero-argument library calls as a Kotlin Function0 so the call can be stored
 * and run later. The constructor fixes caseIndex, and each invoke() switches on it to choose the
 * call and returns whatever that call returns as a plain Object, so the caller must know which
 * case it built in order to cast the result. Nothing is cached, so each invoke() performs the
 * chosen call again.
 */
package app.braze.tasks;

import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.h0_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.JsonUtils;
import com.braze.support.ValidationUtils;
import com.braze.ui.BrazeDeeplinkHandler;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.actions.UriAction;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.feed.BrazeImageSwitcher;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlViewFactory;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

/**
 * Deferred call: {@link #invoke()} runs the zero-argument Braze method selected
 * by {@code caseIndex} and returns its result.
 */
public final class NoArgBrazeCalls implements kotlin.jvm.functions.Function0 {

    /**
     * Final, so one instance runs the same call on every invoke(). Values 0 to 28 have their own
     * case, and any other value, negative ones included, reaches the default branch.
     */
    public final int caseIndex;

    /**
     * No range check is made, so a bad index is not rejected here. It only shows at invoke() time,
     * when it falls through to the default call.
     */
    public NoArgBrazeCalls(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        // For example, caseIndex 22 runs BrazeInAppMessageManager.g0(), while 29 and -1 both run
        // InAppMessageHtmlBaseView.e().
        switch (caseIndex) {

        case 0:
            return ((BrazeNotificationFactory.Companion) null).b();

        case 1:
            return ((BrazeNotificationStyleFactory.Companion) null).p();

        case 2:
            return BrazeNotificationUtils.l();

        case 3:
            return BrazeNotificationUtils.g();

        case 4:
            return BrazeNotificationUtils.G();

        case 5:
            return BrazePushReceiver.Companion.x();

        case 6:
            return com.braze.requests.a_2.l();

        case 7:
            return com.braze.requests.e_2.l();

        case 8:
            return com.braze.requests.framework.g_2.b();

        case 9:
            return h0_2.k();

        case 10:
            return com.braze.storage.q_2.c();

        case 11:
            return BrazeFileUtils.e();

        case 12:
            return JsonUtils.f();
        case 13:
            return ValidationUtils.j();

        case 14:
            return com.braze.support.d_2.b();

        case 15:
            return com.braze.triggers.utils.c_2.b();
        case 16:
            return BrazeDeeplinkHandler.a();

        case 17:
            return BrazeWebViewClient.d();

        case 18:
            return UriAction.b();


        case 19:
            return DefaultBannerWebViewClientListener.a();

        case 20:
            return ContentCardAdapter.d();

        case 21:
            return BrazeImageSwitcher.a();

        case 22:
            return BrazeInAppMessageManager.g0();

        case 23:
            return BrazeInAppMessageManager.R();

        case 24:
            return BrazeInAppMessageManager.d();

        case 25:
            return BrazeInAppMessageManager.B();

        case 26:
            return DefaultInAppMessageHtmlViewFactory.a();

        case 27:
            return DefaultInAppMessageWebViewClientListener.f();

        case 28:
            return InAppMessageViewUtils.b();
        // Catches every index outside 0 to 28, so this call has no case number of its own.
        default:
            return InAppMessageHtmlBaseView.e();
        }
    }
}
