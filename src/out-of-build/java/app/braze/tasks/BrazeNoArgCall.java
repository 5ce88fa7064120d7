/*
 * Wraps a single no-argument SDK call behind Kotlin's Function0 so it can be built now and run
 * later. The constructor only records an int kind, and nothing runs until invoke. Invoke switches
 * on that kind, performs exactly one call and returns its result as an Object. The kind field is
 * the only state and never changes, so an instance may be invoked any number of times and runs the
 * same call each time.
 */
package app.braze.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.e0_2;
import com.braze.storage.g0_2;
import com.braze.support.BrazeImageUtils;
import com.braze.support.ReflectionUtils;
import com.braze.support.ValidationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$7;
import com.braze.ui.inappmessage.views.InAppMessageModalView;

/**
 * Deferred no-argument call, with kinds 0 to 28 mapped to fixed targets. Callers and this switch
 * must agree on the numbering, and reordering cases changes which call runs.
 */
public final class BrazeNoArgCall implements Function0 {
    /**
     * Public and final, so callers can read which call an instance will run, and the value stays
     * fixed for the instance's life.
     */
    public final int kind;

    /**
     * No range check is made. For example, kinds 40 and -1 are both accepted here, and both reach
     * Braze.Companion.q() on invoke.
     */
    public BrazeNoArgCall(int kind) {
        this.kind = kind;
    }

    /**
     * Returns Object, so the caller casts the result to the type the selected target returns. A
     * wrong kind shows up as ClassCastException at the caller's cast, not here.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The switch runs on every invoke, so invoking the same instance twice performs the call
        // twice.
        switch (this.kind) {
            case 0:
                return BrazeNotificationActionUtils.g();
            case 1:
                // A call through a null reference runs in Java only when the method is static. An
                // instance method here would throw NullPointerException.
                return ((BrazeNotificationStyleFactory.Companion) null).d();
            case 2:
                return ((BrazeNotificationStyleFactory.Companion) null).g();
            case 3:
                return BrazeNotificationUtils.s();
            case 4:
                return BrazeNotificationUtils.E();
            case 5:
                return com.braze.requests.b_2.f();
            case 6:
                return com.braze.requests.d_2.b();
            case 7:
                return e0_2.O();
            case 8:
                return g0_2.b();
            case 9:
                return com.braze.storage.r_2.h();
            case 10:
                return BrazeImageUtils.n();
            case 11:
                return BrazeImageUtils.e();
            case 12:
                return ReflectionUtils.c();
            case 13:
                return ValidationUtils.g();
            case 14:
                return com.braze.triggers.managers.f_2.c();
            case 15:
                return com.braze.triggers.managers.f_2.f();
            case 16:
                return BrazeInAppMessageManager.d0();
            case 17:
                return BrazeInAppMessageManager.e0();
            case 18:
                return DefaultInAppMessageViewWrapper.j();
            case 19:
                // Same null-reference rule as the Companion calls above.
                return ((DefaultInAppMessageViewWrapper.Companion) null).b();
            case 20:
                return DefaultInAppMessageViewLifecycleListener.b();
            case 21:
                return BackgroundInAppMessagePreparer.o();
            case 22:
                return InAppMessageHtmlBaseView$messageWebView$7.a();
            case 23:
                return InAppMessageModalView.g();
            case 24:
                // Kinds 24 to 27 call Braze directly. Kind 28 and the default go through
                // Braze.Companion, without the null cast used for kinds 1, 2 and 19.
                return Braze.z1();
            case 25:
                return Braze.p1();
            case 26:
                return Braze.n0();
            case 27:
                return Braze.j1();
            case 28:
                return Braze.Companion.d();
            // Kind 29 and above, and negative kinds, all run this call.
            default:
                return Braze.Companion.q();
        }
    }
}
