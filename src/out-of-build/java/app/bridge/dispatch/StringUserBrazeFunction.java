/*
 * Function object holding one string and a type code; invoke passes the string and the argument,
 * cast to BrazeUser, to UserJavascriptInterfaceBase.n for code 0 and to BrazePlugin.m for any
 * other code.
 */
package app.bridge.dispatch;

import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.ui.UserJavascriptInterfaceBase;

public final class StringUserBrazeFunction implements kotlin.jvm.functions.Function1 {

    public final int type;

    public final String value;

    public StringUserBrazeFunction(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.n(this.value, (BrazeUser) object);
            default:
                return BrazePlugin.m(this.value, (BrazeUser) object);
        }
    }
}
