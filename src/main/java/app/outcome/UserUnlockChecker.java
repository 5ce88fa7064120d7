/*
 * Returns the system UserManager's answer to whether the current user is unlocked.
 */
package app.outcome;

import android.content.Context;
import android.os.UserManager;

public final class UserUnlockChecker {
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
