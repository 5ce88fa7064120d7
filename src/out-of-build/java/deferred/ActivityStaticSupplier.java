/*
 * Defers one static call on an activity until invoke runs, so the caller decides when it happens.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import android.app.Activity;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.managers.m_2;

public final class ActivityStaticSupplier implements Function0 {
    public final int kind;
    public final Activity activity;

    public ActivityStaticSupplier(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 picks the listener's e; any other value, negative included, falls to the default.
        switch (kind) {
            case 0:
                return BrazeActivityLifecycleCallbackListener.e(activity);
            default:
                return m_2.d(activity);
        }
    }
}
