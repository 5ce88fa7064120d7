/*
 * Holds the settings used when building system jobs: the work configuration, a component that
 * names the system job service, and a retry flag. All three are set once in the constructor and
 * never reassigned.
 */
package work.jobscheduling;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import androidx.work.Configuration;
import androidx.work.Logger;

@SuppressLint("ClassVerificationFailure")
public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");

    public final Configuration config;
    public final ComponentName serviceComponent;

    public final boolean useGlobalRetry;

    public SystemJobInfoConverter(Context context, Configuration config, boolean useGlobalRetry) {
        this.config = config;
        Context appContext = context.getApplicationContext();
        // Pairs the application's package with SystemJobService; every use of this converter
        // shares this one component.
        serviceComponent = new ComponentName(appContext, SystemJobService.class);
        this.useGlobalRetry = useGlobalRetry;
    }
}
