/*
 * Holds one no-argument SDK call, picked by an int, as a Kotlin Function0 whose work happens only
 * when invoke is called. The constructor stores the kind, and invoke switches on it, runs the
 * matching call and returns the result as an Object. Each branch returns a different target's
 * result, so the type a caller gets back depends on the kind. The final kind is the only state, so
 * repeated invokes repeat the same call.
 */
package app.braze.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.storage.g0_2;
import com.braze.support.BrazeLogger;
import com.braze.support.JsonUtils;
import com.braze.support.ReflectionUtils;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$createAnimationListener$1;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.views.InAppMessageFullView;

import instances.DefaultInstance;

/**
 * Same scheme as BrazeNoArgCall but with its own numbering. A kind value means something only
 * within this class, not across the two.
 */
public final class BrazeNoArgCallB implements Function0 {
    /**
     * Fixed at construction. The same number names a different call in BrazeNoArgCall, so an
     * instance must be built with this class's numbering.
     */
    public final int kind;

    /**
     * Any int is accepted. For example, kind 12 here reaches ReflectionUtils.b(), while kind 12 in
     * BrazeNoArgCall reaches ReflectionUtils.c().
     */
    public BrazeNoArgCallB(int kind) {
        this.kind = kind;
    }

    /**
     * The return is typed Object, so a caller expecting a specific result casts it and gets
     * ClassCastException there if the kind was wrong.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BrazeNotificationActionUtils.c();
            case 1:
                // Calling through a null-cast Companion works only if the method is static.
                // Otherwise it throws NullPointerException.
                return ((BrazeNotificationStyleFactory.Companion) null).e();
            case 2:
                return BrazeNotificationUtils.j();
            case 3:
                return BrazeNotificationUtils.h0();
            case 4:
                return BrazeNotificationUtils.T();
            case 5:
                return BrazeNotificationUtils.F();
            case 6:
                return NotificationTrampolineActivity.g();
            case 7:
                return com.braze.requests.i_2.l();
            case 8:
                return g0_2.d();
            case 9:
                return com.braze.storage.v_2.d();
            case 10:
                return BrazeLogger.d();
            case 11:
                return JsonUtils.e();
            case 12:
                return ReflectionUtils.b();
            case 13:
                return com.braze.support.c_2.a();
            case 14:
                return com.braze.support.j_2.a();
            case 15:
                return com.braze.support.s_2.a();
            case 16:
                return com.braze.triggers.actions.c_2.d();
            case 17:
                return com.braze.triggers.managers.a_2.a();
            case 18:
                return com.braze.triggers.managers.f_2.d();
            case 19:
                return com.braze.triggers.managers.f_2.j();
            case 20:
                return UriAction.h();
            // For example, invoking one kind 21 instance twice returns two distinct
            // DefaultInstance objects, so callers cannot rely on identity across calls.
            case 21:
                // The only branch that builds a new object on each invoke instead of calling into
                // the SDK.
                return new DefaultInstance();
            case 22:
                return BrazeInAppMessageManager.E();
            case 23:
                return BrazeInAppMessageManager.a0();
            case 24:
                return BrazeInAppMessageManager.j();
            case 25:
                return BrazeInAppMessageManager.I();
            case 26:
                return DefaultInAppMessageViewWrapper.r();
            case 27:
                return DefaultInAppMessageViewWrapper$createAnimationListener$1.a();
            case 28:
                return DefaultInAppMessageViewLifecycleListener.e();
            // Kind 29 and above, and negative kinds, run this call.
            default:
                return InAppMessageFullView.f();
        }
    }
}
