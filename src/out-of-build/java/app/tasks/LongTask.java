/*
 * Defers a com.braze call that takes a long plus one object, choosing the call by mode when invoke
 * runs. The object is stored untyped and cast in the selected branch, so it must match the type
 * that mode expects or invoke throws ClassCastException.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.BrazeUser;
import com.braze.storage.y_2;

import java.util.Map;

public final class LongTask implements Function0 {
    public final int mode;
    public final Object argument;
    public final long longArgument;

    public LongTask(int mode, long longArgument, Object argument) {
        this.mode = mode;
        this.argument = argument;
        this.longArgument = longArgument;
    }

    /**
     * Fixes mode 3, which reaches the default branch, so this constructor accepts only the
     * argument type that branch casts to.
     */
    public LongTask(long longArgument, com.braze.dispatch.f_2 argument) {
        this.mode = 3;
        this.longArgument = longArgument;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0 requires the stored object to be a Map.Entry; it is passed together with
                // the long.
                return y_2.a((Map.Entry)this.argument, this.longArgument);
            case 1:
                return com.braze.triggers.managers.g_2.b((com.braze.triggers.actions.a_2)this.argument, this.longArgument);
            case 2:
                return BrazeUser.Z(this.longArgument, (String)this.argument);
            default:
                return com.braze.dispatch.f_2.b(this.longArgument, (com.braze.dispatch.f_2)this.argument);
        }
    }
}
