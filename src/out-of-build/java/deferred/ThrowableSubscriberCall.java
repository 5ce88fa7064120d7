/*
 * Holds a serializable value, an untyped second argument and a flag, deferring one of two calls on
 * them until invoke.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.events.IEventSubscriber;

import java.io.Serializable;

public final class ThrowableSubscriberCall implements Function0 {
    public final int kind;
    public final Serializable data;
    public final Object subscriber;
    public final boolean flag;

    public ThrowableSubscriberCall(Serializable data, Object subscriber, boolean flag, int kind) {
        this.kind = kind;
        this.data = data;
        this.subscriber = subscriber;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 requires data to be a Class and subscriber an IEventSubscriber; the casts
                // fail with ClassCastException only when invoke runs.
                return Braze.h1((Class) data, (IEventSubscriber) subscriber, flag);
            default:
                return com.braze.models.outgoing.event.a_2.b((Throwable) data, (com.braze.models.o_2) subscriber, flag);
        }
    }
}
