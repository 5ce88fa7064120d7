/*
 * One Function0 class that covers twenty distinct deferred calls. The constructor stores a
 * selector and one untyped argument. invoke casts that argument to the type the selected static
 * routine expects, calls the routine, and returns its result. No state is shared between
 * instances, and repeated invokes rerun the same branch.
 */
package app.braze.dispatch;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.BrazeUser;
import com.braze.enums.Gender;
import com.braze.managers.r_2;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.o_2;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.requests.w_2;
import com.braze.storage.z_2;
import com.braze.ui.actions.UriAction;
import com.braze.ui.actions.brazeactions.steps.StepData;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.signify.hue.flutterreactiveble.ble.DeviceConnector;

import org.json.JSONObject;

public final class BrazeObjectFunction implements Function0 {
    /**
     * Fixed at construction, so a given instance always runs the same branch.
     */
    public final int type;
    /**
     * Argument for the selected routine; its runtime type must match the cast in that branch, or
     * invoke throws ClassCastException.
     */
    public final Object value;

    public BrazeObjectFunction(int type, Object value) {
        this.type = type;
        this.value = value;
    }
    @Override
    public final Object invoke() {
        Object result;
        // Selectors 0 to 18 each have their own branch; any other value, including negatives, goes
        // to the default, which casts the argument to o_2.
        switch (type) {
            case 0:
                // Here the argument's type is the same class that owns the called static method;
                // cases 5, 7, 8, 10, 11 and 16 follow the same pattern.
                result = com.braze.models.response.g_2.a((com.braze.models.response.g_2) this.value);
                break;
            case 1:
                // Platform-typed arguments: case 1 expects a Bundle, case 2 an Intent, case 4 a
                // JSONObject, case 12 an Activity and case 15 a Class.
                result = BrazeNotificationActionUtils.h((Bundle) value);
                break;
            case 2:
                result = BrazePushReceiver.Companion.n((Intent) value);
                break;
            case 3:
                result = w_2.a((com.braze.models.response.d_2) value);
                break;
            case 4:
                result = com.braze.support.n_2.a((JSONObject) value);
                break;
            case 5:
                result = com.braze.triggers.actions.c_2.b((com.braze.triggers.actions.c_2) value);
                break;
            case 6:
                // The argument type here is the h_2 class, which differs from the class that owns
                // the called method; cases 3, 17 and 18 also cross classes this way.
                result = com.braze.triggers.managers.f_2.e((com.braze.triggers.actions.h_2) value);
                break;
            case 7:
                result = UriAction.k((UriAction) value);
                break;
            case 8:
                result = StepData.d((StepData) value);
                break;
            case 9:
                result = BrazeInAppMessageManager.D((IInAppMessage) value);
                break;
            case 10:
                result = DeviceConnector.p((DeviceConnector) value);
                break;
            case 11:
                result = Braze.j((Braze) value);
                break;
            case 12:
                result = BrazeActivityLifecycleCallbackListener.c((Activity) value);
                break;
            case 13:
                // Expects the Gender enum constant rather than a user object, since the routine is
                // called statically on BrazeUser.
                result = BrazeUser.r((Gender) value);
                break;
            case 14:
                result = com.braze.dispatch.g_2.a((z_2) value);
                break;
            case 15:
                result = com.braze.events.d_2.c((Class) value);
                break;
            case 16:
                result = com.braze.managers.b_2.a((com.braze.managers.b_2) value);
                break;
            case 17:
                result = com.braze.managers.h_2.b((com.braze.managers.d_2) value);
                break;
            case 18:
                result = r_2.b((com.braze.models.l_2) value);
                break;
            default:
                result = com.braze.models.outgoing.event.a_2.b((o_2) value);
                break;
        }
        return result;
    }
}
