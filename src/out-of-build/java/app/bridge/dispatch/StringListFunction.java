/*
 * Pairs a fixed String with a type selector and acts as a one-argument Kotlin function, passing
 * the string and the cast argument to one of three static helpers. Routing never changes after
 * construction, and casts are checked only on invoke.
 */
package app.bridge.dispatch;

import com.braze.BrazeUser;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.signify.hue.flutterreactiveble.ble.DeviceConnector;
import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient;

import java.util.List;

public final class StringListFunction implements kotlin.jvm.functions.Function1 {

    public final int type;

    public final String value;

    /**
     * The value comes before the type.
     */
    public StringListFunction(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object) {
        // Type 1 expects a List argument. Any other value beyond 0 expects an Integer.
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.x(this.value, (BrazeUser) object);
            case 1:
                return DeviceConnector.d(this.value, (List) object);
            // Negative types also end here, so the argument is cast to Integer.
            default:
                return ReactiveBleClient.H(this.value, (Integer) object);
        }
    }
}
