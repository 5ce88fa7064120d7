/*
 * Defers one of two com.braze calls on a stored i_2 model. invoke runs the f0_2 call for mode 0
 * and the m_2 call for any other mode, returning its result.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.storage.f0_2;

public final class ModelTask implements Function0 {
    public final int mode;
    public final com.braze.models.i_2 argument;

    public ModelTask(com.braze.models.i_2 argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                return f0_2.c(this.argument);
            default:
                return com.braze.managers.m_2.c(this.argument);
        }
    }
}
