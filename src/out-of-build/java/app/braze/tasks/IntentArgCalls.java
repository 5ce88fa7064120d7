package app.braze.tasks;

import android.content.Intent;

import com.braze.BrazeFlushPushDeliveryReceiver;
import com.braze.push.BrazeNotificationUtils;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link Intent} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class IntentArgCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    /**
     * Passed on as the same reference; nothing here checks it for null or copies it.
     */
    public final Intent intent;

    public IntentArgCalls(Intent intent, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.intent = intent;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {

            case 0:{
                return BrazeNotificationUtils.L(intent);
            }

            // Every index but 0 reaches this call, negative values included.
            default:{
                return BrazeFlushPushDeliveryReceiver.a(intent);
            }

        }
    }
}
