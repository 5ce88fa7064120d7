/*
 * Each call returns a new, unshared supervisor job for a coroutine scope.
 */
package dispatch

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object DispatcherProvider {
    /**
     * A job whose children fail on their own, so one failed call does not cancel the others.
     */
    fun createJob(): Job = SupervisorJob()
}
