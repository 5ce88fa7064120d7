/*
 * One-argument function object whose type code picks the static call that receives its two stored
 * values plus the invocation argument. Codes 0 and 1 cast the argument to BrazeUser and treat the
 * stored values as a string with a String array (code 0) or as two strings (code 1). Any other
 * code casts them to PluginController, a read request and a CharOperationResult.
 */
package app.bridge.dispatch;

import com.braze.BrazeUser;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.signify.hue.flutterreactiveble.PluginController;
import com.signify.hue.flutterreactiveble.ProtobufModel;
import com.signify.hue.flutterreactiveble.ble.CharOperationResult;

public final class BrazeUserFetchFunction implements kotlin.jvm.functions.Function1 {

    public final int type;
    public final Object first;
    public final Object second;

    public BrazeUserFetchFunction(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.v((String) this.first, (String[]) this.second, (BrazeUser) object);
            case 1:
                return UserJavascriptInterfaceBase.d((String) this.first, (String) this.second, (BrazeUser) object);
            
            default:
                return PluginController.p((PluginController) first, (ProtobufModel.ReadCharacteristicRequest) second, (CharOperationResult) object);
        }
    }
}
