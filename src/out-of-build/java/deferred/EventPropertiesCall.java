/*
 * Defers a call on a text value and its properties until invoke, with kind choosing the target.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;

public final class EventPropertiesCall implements Function0 {
    public final int kind;
    public final String text;
    public final BrazeProperties properties;

    public EventPropertiesCall(String text, BrazeProperties properties, int kind) {
        this.kind = kind;
        this.text = text;
        this.properties = properties;
    }

    @Override
    public final Object invoke() {
        // Kind 0 goes to Braze.y1; every other kind goes to a_2.b in the outgoing event package.
        switch (kind) {
            case 0:
                return Braze.y1(text, properties);
            default:
                return com.braze.models.outgoing.event.a_2.b(text, properties);
        }
    }
}
