/*
 * Defers one of three calls on two strings until invoke.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;

public final class StringPairCall implements Function0 {
    public final int kind;
    public final String first;
    public final String second;

    public StringPairCall(int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kind 0 goes to Braze.T0, kind 1 to the images package, and any other value to the
        // outgoing event package.
        switch (kind) {
            case 0:
                return Braze.T0(first, second);
            case 1:
                return com.braze.images.a_2.b(first, second);
            default:
                return com.braze.models.outgoing.event.a_2.l(first, second);
        }
    }
}
