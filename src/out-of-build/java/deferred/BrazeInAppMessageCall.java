/*
 * Binds a Braze instance to an in-app message event and defers one static call on the pair until
 * invoke.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.events.InAppMessageEvent;

public final class BrazeInAppMessageCall implements Function0 {
    public final int kind;
    public final Braze braze;
    public final InAppMessageEvent event;

    public BrazeInAppMessageCall(Braze braze, InAppMessageEvent event, int kind) {
        this.kind = kind;

        this.braze = braze;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Kind 0 routes the pair to r1; other kinds go to Q1.
        switch (kind) {
            case 0:
                return Braze.r1(braze, event);
            default:
                return Braze.Q1(braze, event);
        }
    }
}
