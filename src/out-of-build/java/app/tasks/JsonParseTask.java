/*
 * Defers one of two com.braze calls on a stored JSONObject. Mode 0 selects the first call and any
 * other mode the second, with the result returned from invoke as is.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class JsonParseTask implements Function0 {
    public final int mode;
    public final JSONObject argument;

    public JsonParseTask(JSONObject argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                return com.braze.storage.p_2.d(this.argument);
            default:
                return com.braze.triggers.utils.c_2.b(this.argument);
        }
    }
}
