/*
 * Defers one of three Braze static calls, each taking the stored Braze instance as its only
 * argument, until invoke runs; the result is returned as an Object and never stored.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;

public final class BrazeTripleCall implements Function0 {
    public final int kind;
    public final Braze braze;

    public BrazeTripleCall(Braze braze, int kind) {
        this.kind = kind;
        this.braze = braze;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 are explicit; 2 and every other value fall through to g2.
        switch (kind) {
            case 0:
                return Braze.g(braze);
            case 1:
                return Braze.o2(braze);
            default:
                return Braze.g2(braze);
        }
    }
}
