/*
 * Function object holding one value and a type code. Codes 0 to 2 pass the stored string and the
 * argument, cast to BrazeUser, to a static call and return its result. Any other code hands the
 * argument, cast to HashMap, to the stored object and returns Unit.
 */
package app.bridge.dispatch;

import F2.O_2;

import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.ui.UserJavascriptInterfaceBase;

import java.util.HashMap;

import kotlin.Unit;

public final class BrazeUserTaskFunction implements kotlin.jvm.functions.Function1 {

    public final int type;

    public final Object value;

    public BrazeUserTaskFunction(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.u((String) this.value, (BrazeUser) object);
            case 1:
                return UserJavascriptInterfaceBase.B((String) this.value, (BrazeUser) object);
            case 2:
                return BrazePlugin.Q((String) this.value, (BrazeUser) object);
            default:
                ((O_2) value).E((HashMap) object);
                return Unit.INSTANCE;
        }
    }
}
