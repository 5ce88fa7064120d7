/*
 * Defers one of two static Braze calls on a captured instance until invoke is called.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;

public final class BrazeSingleCall implements Function0 {
    public final int kind;
    public final Braze braze;

    public BrazeSingleCall(Braze braze, int kind) {
        this.kind = kind;
        this.braze = braze;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls z0; any other value calls n1.
        switch (kind) {
            case 0:
                return Braze.z0(braze);
            default:
                return Braze.n1(braze);
        }
    }
}
