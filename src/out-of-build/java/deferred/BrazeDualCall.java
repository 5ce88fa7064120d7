/*
 * Captures a Braze instance and defers one of two static calls on it until invoke.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;

public final class BrazeDualCall implements Function0 {
    public final int kind;
    public final Braze braze;

    public BrazeDualCall(Braze braze, int kind) {
        this.kind = kind;
        this.braze = braze;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls R1; every other kind calls Q.
        switch (kind) {
            case 0:
                return Braze.R1(braze);
            default:
                return Braze.Q(braze);
        }
    }
}
