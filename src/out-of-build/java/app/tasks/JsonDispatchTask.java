/*
 * Defers one of four com.braze calls on a stored JSONObject. invoke picks the call by mode, with
 * any mode other than 0, 1 or 2 taking the last branch, and returns that call's result unchanged.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import com.braze.enums.CardKey;
import com.braze.storage.h0_2;

import org.json.JSONObject;

public final class JsonDispatchTask implements Function0 {
    public final int mode;
    public final JSONObject argument;

    public JsonDispatchTask(JSONObject argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0 also passes the fixed key "ab_install_attribution" ahead of the JSON
                // argument.
                return h0_2.a("ab_install_attribution", this.argument);
            case 1:
                return com.braze.storage.p_2.c(this.argument);
            case 2:
                return CardKey.Provider.a(this.argument);
            default:
                return com.braze.models.dust.c_2.b(this.argument);
        }
    }
}
