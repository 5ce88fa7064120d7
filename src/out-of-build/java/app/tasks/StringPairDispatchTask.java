/*
 * Defers one of four com.braze calls that each take two Strings, chosen by mode at invoke time.
 * Modes 0 to 2 pick fixed calls, and every other value reaches the default branch.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.storage.x_2;
import com.braze.support.StringUtils;

public final class StringPairDispatchTask implements Function0 {
    public final int mode;
    public final String first;
    public final String second;

    public StringPairDispatchTask(int mode, String first, String second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                // Every branch passes both strings in constructor order, first then second.
                return x_2.a(this.first, this.second);
            case 1:
                return StringUtils.b(this.first, this.second);
            case 2:
                return Braze.T(this.first, this.second);
            default:
                return com.braze.models.outgoing.event.a_2.j(this.first, this.second);
        }
    }
}
