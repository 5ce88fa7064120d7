/*
 * Defers one of three com.braze calls on a stored JSONObject, chosen by mode when invoke runs.
 * Modes 0 and 1 select fixed calls, and every other mode takes the default branch.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class JsonModelTask implements Function0 {
    public final int mode;
    public final JSONObject argument;

    public JsonModelTask(JSONObject argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                return com.braze.storage.p_2.e(this.argument);
            case 1:
                return com.braze.triggers.actions.c_2.a(this.argument);
            default:
                return com.braze.models.a_2.b(this.argument);
        }
    }
}
