/*
 * Defers one of two com.braze calls taking two Strings, always passing first before second. Mode 0
 * runs the p_2 call, and any other mode runs the UserJavascriptInterfaceBase call.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.ui.UserJavascriptInterfaceBase;

public final class StringPairTask implements Function0 {
    public final int mode;
    public final String first;
    public final String second;

    public StringPairTask(int mode, String first, String second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                return com.braze.storage.p_2.a(this.first, this.second);
            default:
                return UserJavascriptInterfaceBase.q(this.first, this.second);
        }
    }
}
