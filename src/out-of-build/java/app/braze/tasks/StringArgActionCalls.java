/*
 * Holds one String and a case index, and through invoke() passes that String to one of seventeen
 * single-argument calls, returning the result as an Object. Both fields are final, so an instance
 * keeps one call and one argument for its whole life, and repeated invoke() calls repeat the work.
 */
package app.braze.tasks;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.i0_2;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.support.ValidationUtils;
import com.braze.ui.JavascriptInterfaceBase;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

/**
 * Deferred call: {@link #invoke()} passes the stored {@link String} to the Braze
 * method selected by {@code caseIndex} and returns its result.
 */
public final class StringArgActionCalls implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    public final String argument;

    /**
     * The String is stored as given, null included, and the index is not checked. Any value
     * outside 0 to 15 ends up in the branch shared by case 16 and default.
     */
    public StringArgActionCalls(String argument, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Example: caseIndex 7 calls Braze.g1(argument), while 16, 17 and -5 all call
        // com.braze.models.outgoing.event.a_2.b(argument).
        switch (caseIndex) {

            case 0:
                return ((BrazeNotificationStyleFactory.Companion) null).n(argument);

            case 1:
                return BrazePushReceiver.Companion.g(argument);

            case 2:
                return ValidationUtils.a(argument);

            case 3:
                return com.braze.triggers.managers.b_2.a(argument);

            case 4:
                return JavascriptInterfaceBase.c(argument);

            case 5:
                return BrazeActionParser.h(argument);

            case 6:
                return BackgroundInAppMessagePreparer.p(argument);

            case 7:
                return Braze.g1(argument);

            case 8:
                return Braze.m0(argument);

            case 9:
                return Braze.a2(argument);

            case 10:
                return Braze.S(argument);

            case 11:
                return BrazeUser.l(argument);

            case 12:
                return BrazeUser.h(argument);

            case 13:
                return com.braze.managers.h_2.f(argument);

            case 14:
                return i0_2.b(argument);

            case 15:
                return com.braze.models.outgoing.event.a_2.j(argument);

            // Case 16 and default share this call, so dropping the case 16 label would not change
            // behaviour.
            case 16:
            default:
                return com.braze.models.outgoing.event.a_2.b(argument);
        }
    }
}
