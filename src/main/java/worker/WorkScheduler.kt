/*
 * Builds one periodic WorkManager request that runs the Flutter workmanager plugin's
 * BackgroundWorker with the caller's tag, constraints and backoff, then enqueues it as unique
 * work.
 */
package worker

import android.content.Context
import android.text.format.DateUtils
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import dev.fluttercommunity.workmanager.BackgroundWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the widgets' periodic refresh with WorkManager.
 */
object WorkScheduler {
    /**
     * The refresh period: WorkManager's shortest, 15 minutes.
     */
    private val REPEAT_INTERVAL_MINUTES = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS / DateUtils.MINUTE_IN_MILLIS

    /**
     * Enqueues unique periodic work under uniqueName, keeping the work already enqueued under that
     * name, so WorkManager.cancelUniqueWork(uniqueName) cancels it.
     */
    fun enqueuePeriodicWork(
        context: Context,
        uniqueName: String,
        tag: String,
        constraints: Constraints,
        backoff: BackoffConfig,
    ) {
        // The interval is MIN_PERIODIC_INTERVAL_MILLIS divided by MINUTE_IN_MILLIS, 900000 / 60000
        // = 15 minutes; the backoff delay is passed in milliseconds, the unit BackoffConfig holds.
        val request = PeriodicWorkRequest.Builder(BackgroundWorker::class.java, REPEAT_INTERVAL_MINUTES, TimeUnit.MINUTES)
            .addTag(tag)
            .setConstraints(constraints)
            .setBackoffCriteria(backoff.policy, backoff.delayMillis, TimeUnit.MILLISECONDS)
            .build()
        // With KEEP, a call made while work of that name is still enqueued changes nothing, so new
        // constraints or backoff take effect only after that work is cancelled.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(uniqueName, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
