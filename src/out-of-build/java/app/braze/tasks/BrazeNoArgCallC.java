/*
 * Defers one of a fixed set of no-argument SDK calls, chosen by an int kind, until Kotlin's
 * Function0 invoke is called. The constructor keeps only the kind. Invoke switches on it, runs the
 * single matching call and passes its result back as an Object. Nothing is cached, so each invoke
 * runs the call again, and the final kind is the only state an instance holds.
 */
package app.braze.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.storage.e0_2;
import com.braze.storage.h0_2;
import com.braze.support.BrazeImageUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.ReflectionUtils;
import com.braze.support.ValidationUtils;
import com.braze.ui.actions.brazeactions.steps.BaseBrazeActionStep$Companion$runOnUser$1;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageFullView;

/**
 * Third independent numbering of no-argument calls. Kinds 0 to 28 are fixed targets, so a value
 * built for another class selects a different call here.
 */
public final class BrazeNoArgCallC implements Function0 {
    /**
     * Read only by invoke. Values outside 0 to 28 are not rejected but fall through to the default
     * branch.
     */
    public final int kind;

    /**
     * As an example of the separate numbering, kind 0 here runs BrazeNotificationActionUtils.e().
     * Kind 0 runs .g() in BrazeNoArgCall and .c() in BrazeNoArgCallB.
     */
    public BrazeNoArgCallC(int kind) {
        this.kind = kind;
    }

    /**
     * Callers cast the Object result to the selected target's type, and a wrong kind shows up as
     * ClassCastException at that cast.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Dispatch happens here on each call rather than once in the constructor, so the kind
        // chosen at construction decides every later invoke.
        switch (this.kind) {
            case 0:
                return BrazeNotificationActionUtils.e();
            case 1:
                // Kinds 1 and 2 call through a null-cast Companion, which succeeds only for static
                // methods. An instance method would throw NullPointerException.
                return ((BrazeNotificationStyleFactory.Companion) null).h();
            case 2:
                return ((BrazeNotificationStyleFactory.Companion) null).m();
            case 3:
                return BrazeNotificationUtils.U();
            case 4:
                return BrazeNotificationUtils.o();
            case 5:
                return NotificationTrampolineActivity.f();
            case 6:
                return com.braze.requests.i_2.n();
            case 7:
                return com.braze.requests.framework.g_2.h();
            case 8:
                return e0_2.R();
            case 9:
                return h0_2.e();
            case 10:
                return com.braze.storage.r_2.i();
            case 11:
                return BrazeImageUtils.u();
            case 12:
                return PermissionUtils.i();
            case 13:
                // ReflectionUtils is reached at kind 13 here but at kind 12 in the other two
                // classes, with a different method in each.
                return ReflectionUtils.a();
            case 14:
                return ValidationUtils.d();
            case 15:
                return com.braze.triggers.managers.c_2.a();
            case 16:
                return BaseBrazeActionStep$Companion$runOnUser$1.a();
            case 17:
                return BrazeInAppMessageManager.N();
            case 18:
                return BrazeInAppMessageManager.f();
            case 19:
                return BrazeInAppMessageManager.q();
            case 20:
                return DefaultInAppMessageViewWrapper.l();
            case 21:
                return DefaultInAppMessageViewLifecycleListener.g();
            case 22:
                return DefaultInAppMessageWebViewClientListener.g();
            case 23:
                return BackgroundInAppMessagePreparer.k();
            case 24:
                return BackgroundInAppMessagePreparer.n();
            case 25:
                return InAppMessageFullView.i();
            case 26:
                // Kinds 26 to 28 and the default all call Braze directly, each through a different
                // method.
                return Braze.A();
            case 27:
                return Braze.n2();
            case 28:
                return Braze.b1();
            // Kind 29 and above, and negative kinds, run this call.
            default:
                return Braze.t();
        }
    }
}
