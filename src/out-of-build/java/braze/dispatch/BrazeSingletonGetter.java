/*
 * Each instance keeps only an int kind, and as a Kotlin Function0 its invoke returns the result of
 * one of twenty-nine no-argument calls chosen by that kind. Nothing is cached, so every invoke
 * makes the chosen call again and returns whatever that target gives at that moment. The kind is
 * not checked when the object is built, so an unexpected value only shows up as the default call.
 */
package braze.dispatch;

import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.requests.x_2;
import com.braze.storage.e0_2;
import com.braze.storage.g0_2;
import com.braze.storage.r_2;
import com.braze.support.BrazeImageUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.ValidationUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.contentcards.BrazeContentCardUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

// Deferred no-argument call; kind selects the target.
public final class BrazeSingletonGetter implements kotlin.jvm.functions.Function0 {
    /**
     * Kinds 0 to 27 each pick their own call. Any other value, negatives included, is accepted and
     * selects the default.
     */
    public final int kind;

    public BrazeSingletonGetter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each number is a fixed key, so changing which call a case makes changes the result for
        // every holder of that number.
        switch (kind) {
            case 0:
                return BrazeNotificationPayload.Companion.e();
            case 1:
                return BrazeNotificationActionUtils.b();
            case 2:
                return BrazeNotificationStyleFactory.Companion.c();
            case 3:
                return BrazeNotificationUtils.X();
            case 4:
                return BrazeNotificationUtils.e();
            case 5:
                return BrazeNotificationUtils.H();
            case 6:
                return BrazeNotificationUtils.d0();
            case 7:
                return BrazePushReceiver.Companion.a();
            case 8:
                return NotificationTrampolineActivity.c();
            case 9:
                return com.braze.requests.b_2.d();
            case 10:
                return com.braze.requests.g_2.l();
            case 11:
                return x_2.l();
            case 12:
                return com.braze.requests.framework.g_2.f();
            case 13:
                return e0_2.N();
            case 14:
                return g0_2.a();
            case 15:
                return r_2.d();
            case 16:
                return BrazeImageUtils.w();
            case 17:
                return PermissionUtils.k();
            case 18:
                return ValidationUtils.f();
            case 19:
                return WebContentUtils.d();
            case 20:
                return com.braze.triggers.config.c_2.b();
            case 21:
                return UserJavascriptInterfaceBase.b();
            case 22:
                return BrazeContentCardUtils.a();
            // Kinds 23 to 26 each call a different getter on the same class, so these numbers are
            // not interchangeable.
            case 23:
                return BrazeInAppMessageManager.G();
            case 24:
                return BrazeInAppMessageManager.t();
            case 25:
                return BrazeInAppMessageManager.J();
            case 26:
                return BrazeInAppMessageManager.o();
            case 27:
                return DefaultInAppMessageViewWrapper.p();
            // Reached for kind 28 and for any value outside 0 to 27, such as -1 or 100.
            default:
                return DefaultInAppMessageViewWrapper.Companion.a();
        }
    }
}
