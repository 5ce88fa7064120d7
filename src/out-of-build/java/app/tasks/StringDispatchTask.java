/*
 * Wraps one string and a mode number as a Kotlin Function0, so a string-taking call can be passed
 * around and run later with no arguments. The constructor only stores both values. invoke then
 * switches on mode, runs the one selected call on the stored string and returns that call's result
 * as an Object.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.BrazeUser;
import com.braze.managers.b0_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeLogger;
import com.braze.support.WebContentUtils;
import com.braze.triggers.managers.b_2;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

public final class StringDispatchTask implements Function0 {
    /**
     * Final and fixed at construction, so every invoke of one instance takes the same branch.
     */
    public final int mode;
    /**
     * Passed to the chosen call unchanged; invoke makes no null check of its own, so null handling
     * is left to that call.
     */
    public final String argument;

    public StringDispatchTask(String argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    /**
     * Nothing is cached, so calling invoke twice runs the selected call twice.
     */
    @Override
    public Object invoke() {
        // Modes 0 to 11 each map to one call, and any other value, negatives included, runs the
        // last branch. Callers choose by number, so renumbering or reordering cases changes which
        // call existing callers get.
        switch (this.mode) {
            case 0:
                return com.braze.storage.p_2.l(this.argument);
            case 1:
                return BrazeFileUtils.i(this.argument);
            case 2:
                return BrazeLogger.h(this.argument);
            case 3:
                return WebContentUtils.g(this.argument);
            case 4:
                return com.braze.support.d_2.a(this.argument);
            case 5:
                return b_2.e(this.argument);
            case 6:
                return com.braze.triggers.utils.c_2.b(this.argument);
            case 7:
                return UserJavascriptInterfaceBase.E(this.argument);
            case 8:
                return UserJavascriptInterfaceBase.H(this.argument);
            case 9:
                return BackgroundInAppMessagePreparer.i(this.argument);
            case 10:
                return BrazeUser.H(this.argument);
            case 11:
                return com.braze.analytics.b_2.f(this.argument);
            default:
                return b0_2.b(this.argument);
        }
    }
}
