package app.braze.tasks;

import com.braze.enums.Month;
import com.braze.push.BrazeNotificationUtils;

/**
 * Deferred call: {@link #invoke()} passes the stored {@code int} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class IntArgMonthCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    /**
     * Whichever call is chosen gets this int unchanged; no month range or other range is applied
     * here.
     */
    public final int argument;

    public IntArgMonthCalls(int arg, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = arg;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.n0(argument);

            case 1:
                return com.braze.support.k_2.a(argument);

            case 2:
                return ((Month.Companion) null).a(argument);

            // Every value other than 0, 1 or 2 runs this call, negatives included.
            default:
                return com.braze.managers.i_2.a(argument);
        }
    }
}
