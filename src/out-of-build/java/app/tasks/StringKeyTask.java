/*
 * Defers one of six com.braze calls on a single stored String, chosen by mode when invoke runs.
 * Modes 0 through 4 each pick a fixed call, and any other mode takes the last one.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.storage.e0_2;
import com.braze.storage.x_2;
import com.braze.ui.UserJavascriptInterfaceBase;

public final class StringKeyTask implements Function0 {
    public final int mode;
    public final String argument;

    public StringKeyTask(String argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0 pairs the argument with a fixed string literal as the second parameter.
                return e0_2.a(this.argument, "35.0.0");
            case 1:
                return x_2.a(this.argument);
            case 2:
                return UserJavascriptInterfaceBase.o(this.argument);
            case 3:
                return UserJavascriptInterfaceBase.a(this.argument);
            case 4:
                return Braze.f2(this.argument);
            default:
                return BrazeUser.B(this.argument);
        }
    }
}
