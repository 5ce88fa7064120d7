package app.braze.tasks;

import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeLogger;

/**
 * Deferred call: {@link #invoke()} passes the stored {@code int} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class IntArgLoggerCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    /**
     * The same int goes unchanged to either call; this class applies no bounds to it.
     */
    public final int argument;

    public IntArgLoggerCalls(int arg, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = arg;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.r(argument);

            // Every index except 0, negative values included, reaches the logger call.
            default:
                return BrazeLogger.f(argument);
        }
    }
}
