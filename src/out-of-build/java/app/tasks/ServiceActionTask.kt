/*
 * Runs one of six jobs chosen by a kind code that the secondary constructors set. Kind 0 stores a
 * user attribute from a JSON flag, and kind 1 fills a shared reference with a setting and wakes a
 * waiter. Kinds 2 and 3 send the current screen to a remote service and finish binding that
 * service. Kind 4 logs and reports a fixed billing result, and any other kind resumes a
 * continuation with a finished future's outcome. Target and payload are cast for each kind, so
 * they must match the kind they were built with.
 */
package app.tasks

import android.os.RemoteException
import billingimpl.BillingClientCore
import callbacks.BillingResultCallback
import concurrent.ListenableTask
import coroutine.ResumableContinuation
import futures.ObservableFuture
import logging.SdkLog
import measurement.EventRecorder
import measurement.Flags
import measurement.MeasurementRuntime
import measurement.RemoteClient
import measurement.RemoteConnection
import measurement.RemoteService
import measurement.ScreenInfo
import org.json.JSONObject
import users.UserManager
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference

class ServiceActionTask(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : Runnable {

    /**
     * The secondary constructors reorder their arguments into target, kind, payload; for example
     * the recorder and reference become kind 1 with the reference as target.
     */
    constructor(recorder: EventRecorder, reference: AtomicReference<*>) : this(reference, 1, recorder)

    constructor(connection: RemoteConnection, service: RemoteService) : this(service, 3, connection)

    constructor(client: RemoteClient, screen: ScreenInfo?) : this(screen, 2, client)

    constructor(handler: WebchatEventHandler, json: String) : this(json, 0, handler)

    override fun run() {
        when (kind) {
            0 -> {
                val handler = payload as WebchatEventHandler
                try {
                    // A missing or non-boolean issueExists key reads as false; malformed JSON
                    // throws and is logged below, leaving the attribute unset.
                    val issueExists = JSONObject(target as String).optBoolean("issueExists", false)
                    handler.userManager.activeUser.putAttribute(issueExists, "show_chat_icon_in_helpcenter")
                    if (issueExists) {
                        // Only when an issue exists is the active user's cached entry removed
                        // under its key.
                        val key = UserManager.keyFor(handler.userManager.activeUser)
                        UserManager.cachedUsers.remove(key)
                    }
                } catch (e: Exception) {
                    SdkLog.error("wbEvntHndlr", "error in getting the issue exist flag", e)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val reference = target as AtomicReference<Any?>
                // The lookup runs while holding the reference's monitor, and notify sits in
                // finally, so a thread waiting on the reference wakes even when the lookup throws;
                // notify needs that monitor, which synchronized provides.
                synchronized(reference) {
                    try {
                        val runtime = (payload as EventRecorder).runtime as MeasurementRuntime
                        reference.set(runtime.config.lookupSetting(runtime.appInfo().appId(), Flags.secondaryFlag))
                    } finally {
                        (reference as Object).notify()
                    }
                }
            }
            2 -> {
                val client = payload as RemoteClient
                val service = client.service
                val runtime = client.runtime as MeasurementRuntime
                // Without a bound service the screen cannot be sent, so only an error is logged.
                if (service == null) {
                    val log = runtime.log
                    MeasurementRuntime.checkLog(log)
                    log.error.report("Failed to send current screen to service")
                } else {
                    try {
                        val screen = target as ScreenInfo?
                        if (screen == null) {
                            // A null screen is sent as id 0 with null name and class; the package
                            // name is still given.
                            service.setCurrentScreen(0L, null, null, runtime.context.packageName)
                        } else {
                            service.setCurrentScreen(
                                screen.screenId,
                                screen.screenName,
                                screen.screenClass,
                                runtime.context.packageName,
                            )
                        }
                        // touch runs only after a successful call; a RemoteException skips it and
                        // is logged instead.
                        client.touch()
                    } catch (e: RemoteException) {
                        val log = runtime.log
                        MeasurementRuntime.checkLog(log)
                        log.error.reportWithCause(e, "Failed to send current screen to the service")
                    }
                }
            }
            3 -> {
                val connection = payload as RemoteConnection
                // The connecting flag is cleared and the service bound under the connection's
                // lock, so racing callbacks bind once; a client that is already connected keeps
                // its current service.
                synchronized(connection) {
                    connection.connecting = false
                    val client = connection.client
                    if (!client.isConnected()) {
                        val log = (client.runtime as MeasurementRuntime).log
                        MeasurementRuntime.checkLog(log)
                        log.info.report("Connected to remote service")
                        val service = target as RemoteService?
                        client.checkThread()
                        client.service = service
                        client.touch()
                        // Queued work is flushed only after the service is stored, so it goes to
                        // the new service.
                        client.flushQueue()
                    }
                }
                // The executor is shut down outside the lock whether or not a binding happened,
                // and the field is nulled so a later pass skips it.
                val client = (payload as RemoteConnection).client
                val executor = client.executor
                if (executor != null) {
                    executor.shutdownNow()
                    client.executor = null
                }
            }
            4 -> {
                val billingClient = target as BillingClientCore
                // The same fixed result object is logged with codes 24 and 3 and then passed to
                // the callback.
                val result = com.android.billingclient.api.d_2.l
                billingClient.logResult(24, 3, result)
                (payload as BillingResultCallback).onResult(result)
            }
            else -> {
                // A cancelled future cancels the continuation; otherwise its value resumes it, and
                // an ExecutionException resumes it with the underlying cause instead of the
                // wrapper.
                val future: Future<*> = target as ListenableTask
                val cancelled = future.isCancelled
                @Suppress("UNCHECKED_CAST")
                val continuation = payload as ResumableContinuation<Any?>
                if (cancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(ObservableFuture.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        val cause = e.cause
                        continuation.resumeWith(Result.failure(cause!!))
                    }
                }
            }
        }
    }
}
