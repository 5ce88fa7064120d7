/*
 * Checks on a background thread whether a running process named after the app's package has
 * foreground importance, and returns true at the first match, false otherwise.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Tells whether the app's process is in the foreground.
 */
public class AppForegroundTask extends AsyncTask<Context, Void, Boolean> {

  @Override
  protected Boolean doInBackground(Context... contexts) {
    // Only the first context is used; calling execute with no context throws
    // ArrayIndexOutOfBoundsException.
    Context context = contexts[0];
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
      // Because the process name must equal the package name, only the app's default-named process
      // counts, not processes with their own names.
      if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
          && process.processName.equals(context.getPackageName())) {
        return true;
      }
    }
    return false;
  }
}
