/*
 * Function0 that passes two stored Strings, in first-then-second order, to one of three static
 * calls and returns the result unchanged. Kinds 0 and 1 pick explicit calls, and any other kind
 * takes the last.
 */
package app.braze.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.push.BrazePushReceiver;
import com.braze.ui.UserJavascriptInterfaceBase;

public final class BrazeStringPairCall implements Function0 {
    public final int kind;
    public final String first;
    public final String second;

    public BrazeStringPairCall(int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BrazePushReceiver.Companion.e(this.first, this.second);
            case 1:
                return UserJavascriptInterfaceBase.w(this.first, this.second);
            default:
                return com.braze.images.a_2.c(this.first, this.second);
        }
    }
}
