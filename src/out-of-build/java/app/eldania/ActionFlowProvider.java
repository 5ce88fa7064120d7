/*
 * Wraps a trigger action so invoke can compute a value from it later. kind 0 forwards the action
 * to managers b_2.c; any other kind forwards it to f_2.f, so only 0 reaches the first branch.
 */
package app.eldania;

import com.braze.triggers.managers.f_2;

import kotlin.jvm.functions.Function0;

public final class ActionFlowProvider implements Function0 {
    public final com.braze.triggers.actions.a_2 action;
    public final int kind;

    public ActionFlowProvider(com.braze.triggers.actions.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.braze.triggers.managers.b_2.c(this.action);
            default:
                return f_2.f(this.action);
        }
    }
}
