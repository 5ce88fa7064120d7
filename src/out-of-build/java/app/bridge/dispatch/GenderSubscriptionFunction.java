/*
 * Wraps one fixed value and a type selector as a one-argument Kotlin function. Each invoke passes
 * the stored value and the call argument to one static helper chosen by type. Both fields are
 * final, so an instance always routes the same way. Casts happen only inside invoke, so a value or
 * argument of the wrong class throws ClassCastException at call time, not at construction.
 */
package app.bridge.dispatch;

import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.enums.Gender;
import com.braze.enums.NotificationSubscriptionType;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.actions.brazeactions.steps.SetPushNotificationSubscriptionStep;
import com.signify.hue.flutterreactiveble.ble.DeviceConnector;

import java.util.HashMap;

import t9.B_2;

public final class GenderSubscriptionFunction implements kotlin.jvm.functions.Function1 {

    /**
     * Picks the branch; negative values fall to default as well.
     */
    public final int type;

    public final Object value;

    /**
     * The type comes before the value. The value's class must match the branch.
     */
    public GenderSubscriptionFunction(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object) {
        // Values: 0 String, 1 NotificationSubscriptionType, 2 DeviceConnector, 3 Gender, otherwise
        // HashMap. Branch 4 and above take a BrazePlugin argument.
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.r((String) this.value, (BrazeUser) object);
            
            case 1:
                return SetPushNotificationSubscriptionStep.b((NotificationSubscriptionType) value, (BrazeUser) object);
            
            // Unlike the other branches, the argument here is a B_2.a_2 rather than a BrazeUser.
            case 2:
                return DeviceConnector.k((DeviceConnector) value, (B_2.a_2) object);
            
            case 3:
                return BrazePlugin.i((Gender) this.value, (BrazeUser) object);
            
            // Here the stored value is the HashMap and the argument is the plugin. Negative types
            // also land here.
            default:
                return BrazePlugin.Companion.a((HashMap) this.value, (BrazePlugin) object);
        }
    }
}
