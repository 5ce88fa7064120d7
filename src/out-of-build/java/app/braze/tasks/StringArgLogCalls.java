/*
 * Wraps a String and a caseIndex as a Kotlin Function0 whose invoke() passes the String to one of
 * fifteen single-argument calls and returns the result as Object. The fields are final, so each
 * instance always makes the same call with the same String.
 */
package app.braze.tasks;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeLogger;
import com.braze.support.ValidationUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.actions.UriAction;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link String} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class StringArgLogCalls implements kotlin.jvm.functions.Function0 {

    public final String argument;
    public final int caseIndex;

    /**
     * Neither argument is checked. A caseIndex outside 0 to 13 is not rejected but sent to the
     * default call.
     */
    public StringArgLogCalls(String argument, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Example: caseIndex 6 calls Braze.O(argument), and 14 calls
        // com.braze.models.outgoing.event.a_2.n(argument).
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.Z(argument);

            case 1:
                return BrazeLogger.g(argument);

            case 2:
                return ValidationUtils.i(argument);

            case 3:

                return WebContentUtils.l(argument);

            case 4:
                return com.braze.triggers.managers.a_2.c(argument);

            case 5:
                return UriAction.j(argument);

            case 6:
                return Braze.O(argument);

            case 7:
                return Braze.A1(argument);

            case 8:
                return BrazeUser.n(argument);

            case 9:
                return BrazeUser.s(argument);

            case 10:
                return com.braze.configuration.e_2.c(argument);

            case 11:
                return DefaultBrazeImageLoader.i(argument);

            case 12:
                return com.braze.managers.i_2.c(argument);

            case 13:
                return com.braze.managers.m_2.b(argument);

            // No numbered case shares this branch, so it is reached only by indices outside 0 to
            // 13.
            default:
                return com.braze.models.outgoing.event.a_2.n(argument);
        }
    }
}
