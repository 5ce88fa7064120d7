package deferred;

import functions.Thunk;

import com.braze.BrazeUser;

public final class UserStringIntCall implements Thunk {
    public final String text;
    public final int number;

    public UserStringIntCall(String text, int number) {
        this.text = text;
        this.number = number;
    }

    @Override
    public final Object invoke() {
        // Arguments go in reverse of constructor order: number first, then text.
        return BrazeUser.G(number, text);
    }
}
