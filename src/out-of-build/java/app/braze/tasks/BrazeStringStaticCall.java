/*
 * Function0 that hands one stored String to one of thirteen static library calls, picked by kind,
 * and returns that call's result. The call runs on each invoke, not at construction. Kinds 0 to 11
 * have explicit branches.
 */
package app.braze.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.BrazeUser;
import com.braze.m0_2;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.support.DateTimeUtils;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;

import com.braze.Braze;

public final class BrazeStringStaticCall implements Function0 {
    public final int kind;
    public final String input;

    /**
     * Takes the string before the kind, the same order as the other single-string variant, so
     * swapping the arguments does not compile.
     */
    public BrazeStringStaticCall(String input, int kind) {
        this.kind = kind;
        this.input = input;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BrazeNotificationActionUtils.k(this.input);
            case 1:
                return com.braze.storage.p_2.f(this.input);
            case 2:
                return DateTimeUtils.b(this.input);
            case 3:
                return com.braze.triggers.managers.b_2.c(this.input);
            case 4:
                return com.braze.triggers.managers.g_2.a(this.input);
            case 5:
                return com.braze.triggers.utils.c_2.a(this.input);
            case 6:
                return DefaultBannerWebViewClientListener.d(this.input);
            case 7:
                return Braze.d1(this.input);
            case 8:
                return BrazeUser.D(this.input);
            case 9:
                return BrazeUser.z(this.input);
            case 10:
                return m0_2.a(this.input);
            case 11:
                return com.braze.managers.h_2.i(this.input);
            // Any kind above 11, or below 0, ends up here.
            default:
                return com.braze.models.outgoing.event.a_2.f(this.input);
        }
    }
}
