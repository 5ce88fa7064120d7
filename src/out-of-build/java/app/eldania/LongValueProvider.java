/*
 * Captures a long and, on invoke, returns the result of passing it to f_2.a when kind is 0 or to
 * event a_2.b for any other kind; each invoke repeats the call.
 */
package app.eldania;

import com.braze.triggers.managers.f_2;

import kotlin.jvm.functions.Function0;

public final class LongValueProvider implements Function0 {
    public final int kind;
    public final long timestamp;

    public LongValueProvider(long timestamp, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return f_2.a(this.timestamp);
            default:
                return com.braze.models.outgoing.event.a_2.b(this.timestamp);
        }
    }
}
