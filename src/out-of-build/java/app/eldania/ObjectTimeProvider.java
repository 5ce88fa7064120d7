/*
 * Defers one of three static calls on a stored time and target until invoke runs. kind 0 casts
 * target to config a_2 for g_2.a, 1 casts it to a0_2, and any other kind casts it to i_2; a target
 * of the wrong type throws ClassCastException.
 */
package app.eldania;

import com.braze.managers.a0_2;
import com.braze.triggers.managers.g_2;

import kotlin.jvm.functions.Function0;

public final class ObjectTimeProvider implements Function0 {
    public final int kind;
    public final Object target;
    public final long time;

    public ObjectTimeProvider(int kind, long time, Object target) {
        this.kind = kind;
        this.time = time;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return g_2.a(this.time, (com.braze.triggers.config.a_2) this.target);
            case 1:
                return a0_2.a((a0_2) this.target, this.time);
            default:
                return com.braze.managers.i_2.b(this.time, (com.braze.managers.i_2) this.target);
        }
    }

    /**
     * Fixes kind 1, so the target type always matches that branch's cast.
     */
    public ObjectTimeProvider(a0_2 target, long time) {
        this.kind = 1;
        this.target = target;
        this.time = time;
    }
}
