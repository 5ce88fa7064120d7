/*
 * Binds one String and a type selector into a one-argument Kotlin function that forwards the
 * string, with the cast argument, to one static helper picked by type. Both fields are final, so
 * routing is fixed per instance. A wrong argument type fails with ClassCastException only when
 * invoked.
 */
package app.bridge.dispatch;

import com.braze.BrazeUser;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.signify.hue.flutterreactiveble.ble.DeviceConnector;
import com.signify.hue.flutterreactiveble.ble.EstablishConnectionResult;
import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient;

import java.util.List;

public final class StringConnectFunction implements kotlin.jvm.functions.Function1 {

    public final int type;

    public final String value;

    /**
     * The value comes before the type, matching StringListFunction.
     */
    public StringConnectFunction(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object) {
        // Type 1 takes a List. Any other value beyond 0 takes an EstablishConnectionResult
        // argument.
        switch (this.type) {
            // Only this branch expects a BrazeUser argument.
            case 0:
                return UserJavascriptInterfaceBase.z(this.value, (BrazeUser) object);
            case 1:
                return DeviceConnector.A(this.value, (List) object);
            // Negative types reach this branch too, not only values above 1.
            default:
                return ReactiveBleClient.z(this.value, (EstablishConnectionResult) object);
        }
    }
}
