/*
 * Stores a timestamp and, when invoked, returns d_2.a of it for kind 0 or r_2.a of it for any
 * other kind; the call is repeated on every invoke.
 */
package app.eldania;

import com.braze.managers.r_2;

import kotlin.jvm.functions.Function0;

public final class TimestampProvider implements Function0 {
    public final int kind;
    public final long timestamp;

    public TimestampProvider(long timestamp, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.braze.triggers.managers.d_2.a(this.timestamp);
            default:
                return r_2.a(this.timestamp);
        }
    }
}
