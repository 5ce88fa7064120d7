/*
 * Function0 whose selector, fixed at construction, picks one of 29 no-argument calls (cases 0 to
 * 27 plus the default) and returns their result. The selector is its only state, so the same
 * instance yields the same kind of result on every invoke.
 */
package app.braze.dispatch;

import kotlin.jvm.functions.Function0;
import holder.ValueHolder;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.storage.e0_2;
import com.braze.storage.h0_2;
import com.braze.storage.s_2;
import com.braze.support.DateTimeUtils;
import com.braze.ui.actions.UriAction;
import com.braze.ui.banners.jsinterface.BannerJavascriptInterface;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

public final class BrazeRuntimeFunction implements Function0 {
    /**
     * Values outside 0 to 27, including negatives, all run the default branch.
     */
    public final int type;

    public BrazeRuntimeFunction(int type) {
        this.type = type;
    }
    @Override
    public final Object invoke() {
        Object result;
        // Every branch stores into result and breaks, so exactly one call runs per invoke.
        switch (type) {
            case 0:
                result = com.braze.models.response.m_2.i();
                break;
            case 1:
                result = ((BrazeNotificationStyleFactory.Companion) null).q();
                break;
            case 2:
                result = ((BrazeNotificationStyleFactory.Companion) null).l();
                break;
            case 3:
                // Cases 3 to 5 each call a different static method of the same notification
                // utility class.
                result = BrazeNotificationUtils.J();
                break;
            case 4:
                result = BrazeNotificationUtils.u();
                break;
            case 5:
                result = BrazeNotificationUtils.I();
                break;
            case 6:
                result = NotificationTrampolineActivity.b();
                break;
            case 7:
                result = com.braze.requests.b_2.h();
                break;
            case 8:
                result = com.braze.requests.j_2.d();
                break;
            case 9:
                result = com.braze.requests.framework.g_2.d();
                break;
            case 10:
                // Cases 10 to 12 each call one static method on a different class from the storage
                // package.
                result = e0_2.b();
                break;
            case 11:
                result = h0_2.f();
                break;
            case 12:
                result = s_2.e();
                break;
            case 13:
                result = DateTimeUtils.c();
                break;
            case 14:
                result = com.braze.support.d_2.c();
                break;
            case 15:
                // The only branch that constructs an object instead of calling a method, so each
                // invoke with selector 15 returns a fresh ValueHolder.
                result = new ValueHolder();
                break;
            case 16:
                result = com.braze.triggers.managers.f_2.h();
                break;
            case 17:
                result = com.braze.triggers.managers.g_2.b();
                break;
            case 18:
                result = UriAction.m();
                break;
            case 19:
                result = BannerJavascriptInterface.f();
                break;
            case 20:
                // Cases 20 to 23 are four different no-argument statics of the same in-app message
                // manager class.
                result = BrazeInAppMessageManager.M();
                break;
            case 21:
                result = BrazeInAppMessageManager.i();
                break;
            case 22:
                result = BrazeInAppMessageManager.m();
                break;
            case 23:
                result = BrazeInAppMessageManager.T();
                break;
            case 24:
                // Cases 24 to 27 target four separate in-app message view and listener classes,
                // one static method each.
                result = DefaultInAppMessageViewWrapper.n();
                break;
            case 25:
                result = DefaultInAppMessageViewLifecycleListener.h();
                break;
            case 26:
                result = DefaultInAppMessageWebViewClientListener.h();
                break;
            case 27:
                result = BackgroundInAppMessagePreparer.e();
                break;
            default:
                // Any unlisted selector, for example 28 or -1, lands here.
                result = InAppMessageHtmlBaseView.b();
                break;
        }
        return result;
    }
}
