/*
 * Function object that routes a call by type code, combining its two stored values with the
 * invocation argument. Code 0 expects a string, an Integer and a BrazeUser; code 1 a notify
 * request, a CharNotificationHandler and a Throwable; any other code two strings and a BrazeUser.
 * A type code that does not match the stored values fails with ClassCastException.
 */
package app.bridge.dispatch;

import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.signify.hue.flutterreactiveble.ProtobufModel;
import com.signify.hue.flutterreactiveble.channelhandlers.CharNotificationHandler;

public final class BrazeUserNotifyFunction implements kotlin.jvm.functions.Function1 {

    public final int type;
    public final Object first;
    public final Object second;

    public BrazeUserNotifyFunction(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.F((String) this.first, (Integer) this.second, (BrazeUser) object);
            
            case 1:
                return CharNotificationHandler.c((ProtobufModel.NotifyCharacteristicRequest) first, (CharNotificationHandler) second, (Throwable) object);
            
            default:
                return BrazePlugin.h((String) this.first, (String) this.second, (BrazeUser) object);
        }
    }
}
