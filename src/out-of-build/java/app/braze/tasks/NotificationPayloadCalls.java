package app.braze.tasks;

import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazePushReceiver;

/**
 * Deferred call: {@link #invoke()} passes the stored
 * {@link BrazeNotificationPayload} to the Braze method selected by
 * {@code caseIndex} and returns its result.
 */
public final class NotificationPayloadCalls implements kotlin.jvm.functions.Function0 {

    /**
     * Only 0 has its own branch; every other value, negative included, takes the default.
     */
    public final int caseIndex;
    /**
     * Passed to either call as stored; neither branch checks it for null.
     */
    public final BrazeNotificationPayload payload;

    /**
     * Payload first, index second; the index is only compared, never range-checked.
     */
    public NotificationPayloadCalls(
            BrazeNotificationPayload payload, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {

            case 0:
                return ((BrazeNotificationFactory.Companion) null).a(payload);

            default:
                return BrazePushReceiver.Companion.w(payload);
        }
    }
}
