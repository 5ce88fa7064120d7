package worker

import androidx.work.BackoffPolicy

/**
 * How a failed run is retried: the policy and its first delay in milliseconds.
 */
data class BackoffConfig(val policy: BackoffPolicy, val delayMillis: Long)
