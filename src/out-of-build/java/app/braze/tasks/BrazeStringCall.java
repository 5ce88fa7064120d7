/*
 * Function0 that feeds one stored String into one of nine static library calls, chosen by kind,
 * and returns that call's result. Kinds 0 to 7 are explicit, and any other value takes the last
 * call.
 */
package app.braze.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

public final class BrazeStringCall implements Function0 {
    public final int kind;
    public final String input;

    /**
     * The argument order is string first, kind second, unlike the object-payload variants, which
     * take kind first.
     */
    public BrazeStringCall(String input, int kind) {
        this.kind = kind;
        this.input = input;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BrazePushReceiver.Companion.p(this.input);
            case 1:
                return com.braze.storage.p_2.h(this.input);
            case 2:
                return UserJavascriptInterfaceBase.t(this.input);
            case 3:
                return BrazeActionParser.d(this.input);
            case 4:
                return BackgroundInAppMessagePreparer.l(this.input);
            case 5:
                return Braze.u(this.input);
            case 6:
                return BrazeUser.c(this.input);
            case 7:
                return com.braze.managers.i_2.b(this.input);
            default:
                return com.braze.models.outgoing.event.a_2.p(this.input);
        }
    }
}
