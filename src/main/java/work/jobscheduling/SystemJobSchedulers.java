package work.jobscheduling;

import android.app.job.JobScheduler;

public final class SystemJobSchedulers {
    /**
     * JobScheduler.forNamespace exists only from API 34, so callers must check the SDK level
     * first.
     */
    public static JobScheduler getSystemJobScheduler(JobScheduler jobScheduler) {
        // Returns a scheduler scoped to WorkManager's own job namespace.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
