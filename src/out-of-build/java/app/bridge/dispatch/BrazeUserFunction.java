/*
 * Function object holding two strings and a type code; invoke passes both strings and the
 * argument, cast to BrazeUser, to one static call. Code 0 picks UserJavascriptInterfaceBase.h, and
 * every other code goes to BrazePlugin.t.
 */
package app.bridge.dispatch;

import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.ui.UserJavascriptInterfaceBase;

public final class BrazeUserFunction implements kotlin.jvm.functions.Function1 {

    public final int type;
    public final String first;
    public final String second;

    public BrazeUserFunction(int type, String first, String second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.h(this.first, this.second, (BrazeUser) object);
            default:
                return BrazePlugin.t(this.first, this.second, (BrazeUser) object);
        }
    }
}
