package app.braze.tasks;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;

/**
 * Deferred call: {@link #invoke()} passes the stored target and {@code boolean}
 * to the Braze method selected by {@code caseIndex} and returns its result.
 */
public final class BooleanArgCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    /**
     * Its required type depends on the index: a String for case 0, a Braze for any other. A
     * mismatch throws ClassCastException only when invoke() runs.
     */
    public final Object target;
    public final boolean flag;

    /**
     * Parameter order (flag, index, target) differs from the field order, so check call sites
     * before reordering.
     */
    public BooleanArgCalls(boolean flag, int caseIndex, Object target) {
        super();
        this.caseIndex = caseIndex;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.q((String) target, flag);

            default:
                return Braze.y0((Braze) target, flag);
        }
    }
}
