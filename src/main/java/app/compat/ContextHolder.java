/*
 * Pairs a fixed Context with a nullable Boolean slot that this class never sets.
 */
package app.compat;

import android.content.Context;

public final class ContextHolder {
    public final Context context;
    public Boolean cachedValue;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
