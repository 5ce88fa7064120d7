/*
 * Defers one of two com.braze calls on a stored i_2 model. invoke runs the t_2 call for mode 0 and
 * the m_2 call for every other mode, returning its result.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.storage.t_2;

public final class ModelDispatchTask implements Function0 {
    public final int mode;
    public final com.braze.models.i_2 argument;

    public ModelDispatchTask(com.braze.models.i_2 argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                return t_2.b(this.argument);
            default:
                return com.braze.managers.m_2.e(this.argument);
        }
    }
}
