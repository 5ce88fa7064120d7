/*
 * Defers one of sixteen single-argument calls on a stored String until invoke() is called through
 * the Function0 interface, then picks the call by caseIndex and returns its result as Object. The
 * fields are final and set only in the constructor, so repeated invoke() calls on one instance run
 * the same call again with the same String.
 */
package app.braze.tasks;

import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeLogger;
import com.braze.ui.JavascriptInterfaceBase;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link String} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class StringArgConfigCalls implements kotlin.jvm.functions.Function0 {

    /**
     * Declared before caseIndex, but field order has no effect on behaviour.
     */
    public final String argument;
    public final int caseIndex;

    public StringArgConfigCalls(String argument, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // For example, caseIndex 4 returns BrazeLogger.a(argument), while 16 or -1 returns
        // com.braze.models.inappmessage.b_2.a(argument).
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.e0(argument);

            case 1:
                return BrazePushReceiver.Companion.l(argument);

            case 2:
                return com.braze.requests.b_2.a(argument);

            case 3:
                return com.braze.storage.p_2.k(argument);

            case 4:
                return BrazeLogger.a(argument);

            case 5:
                return com.braze.support.c_2.a(argument);

            case 6:
                return com.braze.triggers.managers.a_2.a(argument);

            case 7:
                return com.braze.triggers.managers.g_2.c(argument);

            case 8:
                return JavascriptInterfaceBase.a(argument);

            case 9:
                return BrazeUser.f(argument);

            case 10:
                return BrazeUser.q(argument);

            case 11:
                return com.braze.communication.dust.g_2.a(argument);

            case 12:
                return com.braze.communication.dust.h_2.c(argument);

            case 13:
                return BrazeConfigurationProvider.r(argument);

            case 14:
                return DefaultBrazeImageLoader.e(argument);

            // The default label sits before case 15 but labels the same statement, so it behaves
            // as if written after it.
            default:
            case 15:
                return com.braze.models.inappmessage.b_2.a(argument);
        }
    }
}
