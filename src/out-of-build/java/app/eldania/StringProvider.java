/*
 * Defers a call taking two strings as a Kotlin Function0, so the caller chooses when the static
 * method picked by kind runs and receives its result as an Object.
 */
package app.eldania;

import com.braze.communication.dust.h_2;

import kotlin.jvm.functions.Function0;

/**
 * Holds two strings until invoke. Kinds 0 to 2 pick fixed calls, and any other value picks the
 * last.
 */
public final class StringProvider implements Function0 {
    public final int kind;
    public final String first;
    public final String second;

    public StringProvider(int kind, String first, String second) {
        this.kind = kind;
        // Neither string is checked here, so a null reaches the chosen call unchanged.
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.braze.triggers.managers.a_2.a(this.first, this.second);
            case 1:
                return h_2.b(this.first, this.second);
            case 2:
                // Kind 2 and the default both call the same outgoing event class, through its
                // methods b and n.
                return com.braze.models.outgoing.event.a_2.b(this.first, this.second);
            default:
                return com.braze.models.outgoing.event.a_2.n(this.first, this.second);
        }
    }
}
