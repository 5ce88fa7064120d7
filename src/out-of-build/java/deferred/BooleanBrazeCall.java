/*
 * Holds a boolean and a selector so that one Braze static call runs later, on invoke.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;

public final class BooleanBrazeCall implements Function0 {
    public final int kind;
    public final boolean flag;

    public BooleanBrazeCall(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Kind 0 passes the flag to q; any other kind uses M0.
        switch (kind) {
            case 0:
                return Braze.q(flag);
            default:
                return Braze.M0(flag);
        }
    }
}
