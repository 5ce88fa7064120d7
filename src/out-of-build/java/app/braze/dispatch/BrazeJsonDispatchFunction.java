/*
 * Deferred call that binds a JSON object and an integer selector at construction; invoke passes
 * the JSON to one of two static routines chosen by the selector and returns what that routine
 * returns.
 */
package app.braze.dispatch;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class BrazeJsonDispatchFunction implements Function0 {
    public final int type;
    public final JSONObject json;
    public BrazeJsonDispatchFunction(JSONObject json, int type) {
        this.type = type;
        this.json = json;
    }
    @Override
    public final Object invoke() {
        // Only selector 0 picks the first routine; every other value, including negatives, goes to
        // the second.
        switch (type) {
            case 0:
                return com.braze.models.response.g_2.b(json);
            default:
                return com.braze.communication.dust.h_2.a(json);
        }
    }
}
