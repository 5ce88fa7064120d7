/*
 * Deferred call holding a JSON object and a selector; invoke passes the JSON to one of two static
 * routines and returns that routine's result.
 */
package app.braze.dispatch;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class BrazeJsonParseFunction implements Function0 {
    public final int type;
    public final JSONObject json;
    public BrazeJsonParseFunction(JSONObject json, int type) {
        this.type = type;
        this.json = json;
    }
    @Override
    public final Object invoke() {
        // Selector 0 takes the first routine, and any other value takes the second.
        switch (type) {
            case 0:
                return com.braze.models.response.m_2.k(json);
            default:
                return com.braze.support.j_2.b(json);
        }
    }
}
