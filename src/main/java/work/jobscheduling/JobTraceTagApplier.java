/*
 * Passes a trace tag string unchanged to a job info builder.
 */
package work.jobscheduling;

public final class JobTraceTagApplier {
    public static void applyTraceTag(android.app.job.JobInfo.Builder builder, String tag) {
        builder.setTraceTag(tag);
    }
}
