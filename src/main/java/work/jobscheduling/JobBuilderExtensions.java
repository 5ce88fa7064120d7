/*
 * Static helpers that each pass one value straight to a platform builder setter, covering job,
 * playback metrics, track change and content info builders.
 */
package work.jobscheduling;

public final class JobBuilderExtensions {
    /**
     * Calls setExpedited(true) on the given builder and returns nothing, so the change is visible
     * only through that same builder.
     */
    public static void expedite(android.app.job.JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void applyDrmType(android.media.metrics.PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }

    /**
     * The duration goes through unchanged in milliseconds, with no range check here.
     */
    public static void applyNetworkTransferDuration(android.media.metrics.PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setNetworkTransferDurationMillis(durationMillis);
    }

    public static void applyTrackChangeReason(android.media.metrics.TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void applyExtras(android.view.ContentInfo.Builder builder, android.os.Bundle extras) {
        builder.setExtras(extras);
    }
}
