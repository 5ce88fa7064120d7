/*
 * Binds a String to one of seventeen single-argument calls chosen by caseIndex and defers the call
 * until invoke() runs through the Function0 interface. The result comes back untyped as Object.
 * Since the fields are final, each instance performs the same call with the same String whenever
 * it is invoked.
 */
package app.braze.tasks;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.a0_2;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.support.BrazeFileUtils;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.UserJavascriptInterfaceBase;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link String} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class StringArgBrazeCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    public final String argument;

    /**
     * Nothing is validated here. A null String is kept as is and passed on later, and an index
     * outside 0 to 15 is routed to the final shared branch.
     */
    public StringArgBrazeCalls(String argument, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Example: caseIndex 8 returns BrazeUser.X(argument), and 20 returns
        // com.braze.models.outgoing.event.a_2.h(argument).
        switch (caseIndex) {

            case 0:
                return BrazeNotificationActionUtils.j(argument);

            case 1:
                return com.braze.storage.y_2.b(argument);

            // The braces around some cases only open a block scope and do not change which call
            // runs.
            case 2: {
                return BrazeFileUtils.d(argument);
            }

            case 3:
                return com.braze.triggers.managers.g_2.b(argument);

            case 4: {
                return BrazeWebViewClient.e(argument);
            }

            case 5:
                return UserJavascriptInterfaceBase.e(argument);

            case 6:
                return UserJavascriptInterfaceBase.A(argument);

            case 7:
                return Braze.w1(argument);

            case 8:
                return BrazeUser.X(argument);

            case 9:
                return BrazeUser.N(argument);

            case 10:
                return com.braze.configuration.e_2.a(argument);

            case 11:
                return DefaultBrazeImageLoader.f(argument);

            case 12:
                return com.braze.images.g_2.a(argument);

            case 13:
                return a0_2.b(argument);

            case 14:
                return com.braze.managers.g_2.a(argument);

            case 15:
                return com.braze.models.outgoing.event.a_2.l(argument);

            case 16:
            default: {
                return com.braze.models.outgoing.event.a_2.h(argument);
            }
        }
    }
}
