/*
 * Defers a BrazeUser static call on a text and a number until invoke.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.BrazeUser;

public final class UserStringIntCall implements Function0 {
    public final String text;
    public final int number;

    public UserStringIntCall(String text, int number) {
        this.text = text;
        this.number = number;
    }

    @Override
    public final Object invoke() {
        // Arguments are passed number first, the reverse of the constructor order.
        return BrazeUser.G(number, text);
    }
}
