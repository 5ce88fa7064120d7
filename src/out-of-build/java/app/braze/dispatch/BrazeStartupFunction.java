/*
 * Function0 keyed by an integer selector that picks one of 30 no-argument calls (cases 0 to 28
 * plus the default). Each branch returns the call's result directly, and the selector is the only
 * state.
 */
package app.braze.dispatch;

import kotlin.jvm.functions.Function0;

import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.storage.p_2;
import com.braze.storage.r_2;
import com.braze.support.PermissionUtils;
import com.braze.support.StringUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.contentcards.managers.BrazeContentCardsManager;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

public final class BrazeStartupFunction implements Function0 {

    /**
     * Immutable; anything outside 0 to 28 falls to the default branch.
     */
    public final int type;

    public BrazeStartupFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Each case returns at once, so no result variable is needed and no branch can fall
        // through into another.
        switch (type) {
            case 0:
                return com.braze.models.response.m_2.d();
            case 1:
                return BrazeNotificationActionUtils.f();
            case 2:
                return ((BrazeNotificationStyleFactory.Companion) null).k();
            case 3:
                return ((BrazeNotificationStyleFactory.Companion) null).t();
            case 4:
                // Cases 4 to 6 call three different static methods of the same notification
                // utility class.
                return BrazeNotificationUtils.k();
            case 5:
                return BrazeNotificationUtils.a0();
            case 6:
                return BrazeNotificationUtils.i0();
            case 7:
                // Cases 7 and 8 reach two different methods through BrazePushReceiver.Companion.
                return BrazePushReceiver.Companion.f();
            case 8:
                return BrazePushReceiver.Companion.q();
            case 9:
                return NotificationTrampolineActivity.e();
            case 10:
                return com.braze.requests.b_2.g();
            case 11:
                return com.braze.requests.i_2.m();
            case 12:
                return com.braze.requests.framework.g_2.c();
            case 13:
                // Cases 13 and 14 each call one static of a storage-package class.
                return p_2.b();
            case 14:
                return r_2.j();

            case 15:
                // Cases 15 to 18 call support-package utilities, one method each.
                return PermissionUtils.j();
            case 16:
                return StringUtils.a();
            case 17:
                return WebContentUtils.f();
            case 18:
                return com.braze.support.d_2.d();
            case 19:
                return com.braze.triggers.actions.f_2.b();
            case 20:
                return com.braze.triggers.utils.c_2.c();
            case 21:
                return BrazeActionParser.e();
            case 22:
                return BrazeContentCardsManager.a();
            case 23:
                // Cases 23 to 25 are three separate entry points on the same in-app message
                // manager.
                return BrazeInAppMessageManager.A();
            case 24:
                return BrazeInAppMessageManager.x();
            case 25:
                return BrazeInAppMessageManager.Y();
            case 26:
                return DefaultInAppMessageViewLifecycleListener.d();
            case 27:
                return DefaultInAppMessageWebViewClientListener.k();
            case 28:
                // Selector 28 and the default both target the background preparer but through
                // different methods, so 28 and, say, 29 return different results.
                return BackgroundInAppMessagePreparer.q();
            default:
                return BackgroundInAppMessagePreparer.m();
        }
    }
}
