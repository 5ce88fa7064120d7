package app.braze.tasks;

import com.braze.push.BrazeNotificationUtils;

/**
 * Deferred call: {@link #invoke()} passes the two stored {@link String}s to the
 * Braze method selected by {@code caseIndex} and returns its result.
 */
public final class TwoStringArgCalls implements kotlin.jvm.functions.Function0 {

    /**
     * Always passed first. Both arguments are Strings, so swapping them at a call site still
     * compiles and goes unnoticed.
     */
    public final String firstArg;
    public final String secondArg;
    public final int caseIndex;

    /**
     * Unlike the single-argument classes, the index comes first here, followed by the two Strings
     * in call order.
     */
    public TwoStringArgCalls(int caseIndex, String firstArg, String secondArg) {
        super();
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.R(firstArg, secondArg);

            case 1:
                return com.braze.triggers.managers.b_2.c(firstArg, secondArg);

            // The default and case 2 share this body, so any unmatched index runs this call.
            default:
            case 2:
                return com.braze.managers.h_2.b(firstArg, secondArg);
        }
    }
}
