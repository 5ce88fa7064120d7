/*
 * Holds a String and a type selector and, on invoke, forwards the string with the cast argument to
 * one of four static helpers chosen by type. Three branches cast the argument to BrazeUser. Type 1
 * alone casts it to Throwable, so mismatches fail at call time.
 */
package app.bridge.dispatch;

import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient;

public final class StringUserErrorFunction implements kotlin.jvm.functions.Function1 {

    public final int type;
    public final String value;

    /**
     * The value comes before the type.
     */
    public StringUserErrorFunction(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object) {
        // Type 1 takes a Throwable. Types 2 and above both use the plugin, through different
        // methods.
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.G(this.value, (BrazeUser) object);
            case 1:
                return ReactiveBleClient.N(this.value, (Throwable) object);

            case 2:
                return BrazePlugin.k(this.value, (BrazeUser) object);
            
            // Negative types fall through to this branch as well.
            default:
                return BrazePlugin.d(value, (BrazeUser) object);
        }
    }
}
