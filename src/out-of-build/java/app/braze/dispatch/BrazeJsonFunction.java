/*
 * Zero-argument function that binds a JSON object and a selector when built, then on invoke hands
 * the JSON to one of three static routines and returns whatever that routine yields.
 */
package app.braze.dispatch;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class BrazeJsonFunction implements Function0 {
    public final int type;
    public final JSONObject json;

    public BrazeJsonFunction(JSONObject json, int type) {
        this.type = type;
        this.json = json;
    }
    @Override
    public final Object invoke() {
        Object result;
        // Selectors 0 and 1 map to their own routines; any other value, such as 2 or -1, reaches
        // the default branch.
        switch (type) {
            case 0:
                result = com.braze.models.response.g_2.a(json);
                break;
            case 1:
                result = com.braze.support.i_2.b(json);
                break;
            default:
                result = com.braze.support.n_2.c(json);
                break;
        }
        return result;
    }
}
