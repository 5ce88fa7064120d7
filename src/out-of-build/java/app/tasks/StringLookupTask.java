/*
 * Pairs one string with a mode number as a Kotlin Function0, deferring a single string-taking call
 * until invoke runs. The constructor only stores both values. invoke switches on mode, passes the
 * stored string to the one selected call and returns that call's result as an Object, doing no
 * work of its own before or after.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.analytics.b_2;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.a0_2;
import com.braze.storage.u_2;
import com.braze.support.PermissionUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

public final class StringLookupTask implements Function0 {
    /**
     * Final and set once, so an instance always takes the same branch. Modes 10 and 11 reach the
     * same class but different methods.
     */
    public final int mode;
    /**
     * Handed over unchanged, with no null check here.
     */
    public final String argument;

    public StringLookupTask(String argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    /**
     * Each invoke reruns the selected call, and no result is kept between calls.
     */
    @Override
    public Object invoke() {
        // Modes 0 to 12 each map to one call on argument, and any other value, negatives included,
        // runs the last branch. Callers choose by number, so renumbering or reordering cases
        // changes which call existing callers get.
        switch (this.mode) {
            case 0:
                return u_2.a(this.argument);
            case 1:
                return PermissionUtils.h(this.argument);
            case 2:
                return WebContentUtils.h(this.argument);
            case 3:
                return com.braze.support.n_2.a(this.argument);
            case 4:
                return BackgroundInAppMessagePreparer.r(this.argument);
            case 5:
                return Braze.p2(this.argument);
            case 6:
                return BrazeUser.U(this.argument);
            case 7:
                return BrazeUser.d(this.argument);
            case 8:
                return b_2.e(this.argument);
            case 9:
                return com.braze.communication.dust.h_2.a(this.argument);
            case 10:
                return DefaultBrazeImageLoader.p(this.argument);
            case 11:
                return DefaultBrazeImageLoader.j(this.argument);
            case 12:
                return a0_2.a(this.argument);
            default:
                return com.braze.managers.i_2.d(this.argument);
        }
    }
}
