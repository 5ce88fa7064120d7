/*
 * Stores three loosely typed values and defers one of two calls on them until invoke.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public final class PayloadCall implements Function0 {
    public final int kind;
    public final Object first;
    public final Serializable second;
    public final Object third;

    public PayloadCall(Object first, Serializable second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 expects first and second to be strings and third a Braze instance; a
                // mismatch throws ClassCastException only when invoke runs.
                return Braze.Z0((Braze) third, (String) first, (String) second);
            default:
                return com.braze.communication.e_2.a((com.braze.requests.util.c_2) first, (HashMap) second, (JSONObject) third);
        }
    }
}
