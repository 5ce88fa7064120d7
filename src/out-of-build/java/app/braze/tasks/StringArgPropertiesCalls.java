/*
 * Stores a String and a caseIndex so that a later invoke(), reached through the Function0
 * interface, can pass the String to one of eighteen single-argument calls and return the result as
 * Object. Both fields are final, so one instance is bound to a single call and argument, and each
 * invocation performs the call again.
 */
package app.braze.tasks;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.a0_2;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.h0_2;
import com.braze.support.ValidationUtils;
import com.braze.ui.UserJavascriptInterfaceBase;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link String} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class StringArgPropertiesCalls implements kotlin.jvm.functions.Function0 {

    public final String argument;
    public final int caseIndex;

    /**
     * The constructor takes the String first and the index second and stores both unchecked. Any
     * index outside 0 to 16 falls to the shared last branch.
     */
    public StringArgPropertiesCalls(String argument, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Example: caseIndex 10 calls Braze.O1(argument), while 17 and -3 both call
        // BrazeProperties.d(argument).
        switch (caseIndex) {

            case 0:
                return BrazeNotificationUtils.V(argument);

            case 1:
                return h0_2.a(argument);

            case 2:
                return com.braze.storage.p_2.i(argument);

            case 3:
                return com.braze.storage.z_2.a(argument);

            case 4:
                return ValidationUtils.k(argument);

            case 5:
                return com.braze.support.l_2.b(argument);

            case 6:
                return com.braze.triggers.managers.b_2.d(argument);

            case 7:
                return com.braze.triggers.utils.c_2.c(argument);

            // Cases 8 and 9 both target UserJavascriptInterfaceBase but call different methods, g
            // and p, so their indices are not interchangeable.
            case 8:
                return UserJavascriptInterfaceBase.g(argument);

            case 9:
                return UserJavascriptInterfaceBase.p(argument);

            case 10:
                return Braze.O1(argument);

            case 11:
                return Braze.J(argument);

            case 12:
                return BrazeUser.E(argument);

            case 13:
                return DefaultBrazeImageLoader.h(argument);

            case 14:
                return a0_2.d(argument);

            case 15:
                return com.braze.managers.t_2.a(argument);

            case 16:
                return InAppMessageHtmlBase.n(argument);

            case 17:
            default:
                return BrazeProperties.d(argument);
        }
    }
}
