/*
 * Function object that picks one of five behaviours by type code, using two stored values and the
 * invocation argument. Code 0 and the default forward to static calls. Codes 1 to 3 run inline:
 * code 1 answers a JavaScript dialog from a result object, code 2 removes the stored callback from
 * the first value's b, and code 3 calls e with null on the first value.
 */
package app.bridge.dispatch;

import Ra.H0_2;
import Ra.y0_2;
import Ra.z0_2;

import android.webkit.JsResult;

import com.braze.BrazeUser;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.signify.hue.flutterreactiveble.PluginController;
import com.signify.hue.flutterreactiveble.ProtobufModel;

import java.util.Objects;

import kotlin.Unit;

public final class ReactiveCallbackFunction implements kotlin.jvm.functions.Function1 {

    public final int type;
    public final Object first;
    public final Object second;

    public ReactiveCallbackFunction(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                return UserJavascriptInterfaceBase.i((String) first, (String) second, (BrazeUser) object);
            
            case 1:
                z0_2 result = (z0_2) object;
                H0_2.b_2 client = (H0_2.b_2) first;
                // getClass() makes a null value throw NullPointerException at this point.
                client.getClass();
                // When flag d is set, the error in c must be non-null and is passed to y0_2.b.
                // Otherwise the dialog is confirmed only when b equals Boolean.TRUE, so null or
                // any other value cancels it.
                if (result.d) {
                    y0_2 handler = (y0_2) client.b.a;
                    Throwable error = result.c;
                    Objects.requireNonNull(error);
                    handler.getClass();
                    y0_2.b(error);
                } else {
                    Object shouldContinue = result.b;
                    boolean isApproved = Boolean.TRUE.equals(shouldContinue);
                    JsResult jsResult = (JsResult) second;
                    if (isApproved) {
                        jsResult.confirm();
                    } else {
                        jsResult.cancel();
                    }
                }
                // Code 1 returns null, whereas codes 2 and 3 return Unit.
                return null;
            case 2:
                ((Sb.b_2) first).b.removeCallbacks((N8.b_2) second);
                return Unit.INSTANCE;
            case 3:
                ((ac.c_2.a_2) second).getClass();
                ((ac.c_2) first).e(null);
                return Unit.INSTANCE;
            default:
                return PluginController.r((PluginController) first, (ProtobufModel.ReadCharacteristicRequest) second, (Throwable) object);
        }
    }
}
