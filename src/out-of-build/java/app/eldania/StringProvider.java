package app.eldania;

import com.braze.communication.dust.h_2;

import functions.Thunk;

/**
 * Holds two strings until invoke. Kinds 0 to 2 pick fixed calls, and any other value picks the
 * last.
 */
public final class StringProvider implements Thunk {
    public final int kind;
    public final String param;
    public final String param2;

    public StringProvider(int kind, String param, String param2) {
        this.kind = kind;
        this.param = param;
        this.param2 = param2;
    }

    @Override // functions.Thunk
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.braze.triggers.managers.a_2.a(this.param, this.param2);
            case 1:
                return h_2.b(this.param, this.param2);
            case 2:
                return com.braze.models.outgoing.event.a_2.b(this.param, this.param2);
            default:
                return com.braze.models.outgoing.event.a_2.n(this.param, this.param2);
        }
    }
}
