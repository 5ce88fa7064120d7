package app.braze.tasks;

import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.ValidationUtils;

/**
 * Deferred call: {@link #invoke()} passes the stored {@code int} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class IntArgNotificationCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    /**
     * A primitive int, so it can never be null, and no range is enforced before it is passed on.
     */
    public final int argument;

    /**
     * The parameter is named arg and is stored in argument; the index comes second.
     */
    public IntArgNotificationCalls(int arg, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = arg;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.b(argument);

            case 1:
                return BrazeNotificationUtils.Q(argument);

            case 2:
                return BrazePushReceiver.Companion.h(argument);

            case 3:
            // Index 3 and any other unmatched value, negatives included, run this call.
            default:
                return ValidationUtils.b(argument);
        }
    }
}
