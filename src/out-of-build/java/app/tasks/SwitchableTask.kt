/*
 * Runs one of eight jobs chosen by a kind code, each reading target and payload as the types its
 * branch needs. Kinds 0 and 1 forward a string to a webchat event bridge or to a weakly held view.
 * Kind 2 hands an app info parcel to a service handler. Kind 3 builds a conditional user property
 * from a bundle and stores it through the measurement services. Kind 4 reports a fixed billing
 * result to a holder's callback, and kind 5 passes a connection result to a listener. Kind 6
 * applies a config map and opens the main activity in webchat mode, and any other kind resumes a
 * continuation from a finished future.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import billing.ResultSink
import billing.Translator
import billingimpl.BillingClientCore
import com.helpshift.activities.HSMainActivity
import concurrent.ListenableTask
import config.ConfigApplier
import connection.ConnectionState
import coroutine.ResumableContinuation
import futureutil.FutureValues
import host.AppContext
import listeners.ResultHolder
import measurement.AppInfoParcel
import measurement.ConditionalProperty
import measurement.EventParcel
import measurement.EventRecorder
import measurement.Marker
import measurement.MeasurementRuntime
import measurement.ServiceClient
import measurement.UserAttribute
import preconditions.Require
import webchat.WebchatController
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

class SwitchableTask(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : Runnable {

    constructor(holder: ResultHolder, marker: Marker?, billingClient: BillingClientCore) :
        this(billingClient, 4, holder)

    /**
     * This constructor takes payload first and lets the caller pick any kind, with a string as
     * target.
     */
    constructor(payload: Any?, target: String, kind: Int) : this(target, kind, payload)

    constructor(recorder: EventRecorder, bundle: Bundle) : this(bundle, 3, recorder)

    override fun run() {
        when (kind) {
            // Kind 0 forwards the string target on the bridge under the "webchat" name.
            0 -> {
                (payload as WebchatEventHandler).eventBridge.send("webchat", target as String?)
            }
            1 -> {
                // The view is held weakly; if it has been collected the message is dropped,
                // otherwise prepare, handle and finish run in that order.
                val view = (payload as WebchatController).viewRef.get()
                if (view != null) {
                    view.prepare()
                    view.handle(target as String?)
                    view.finish()
                }
            }
            2 -> {
                val handler = (target as ServiceClient).handler
                // Readiness is checked before the parcel, which may be null, is handled.
                handler.checkReady()
                handler.handleParcel(payload as AppInfoParcel?)
            }
            3 -> {
                val recorder = payload as EventRecorder
                // Both recorder checks run before any bundle field is read.
                recorder.checkInitialized()
                recorder.checkThread()
                val bundle = target as Bundle
                val name = bundle.getString("name")
                val origin = bundle.getString("origin")
                // Name and origin must be non-empty and value non-null; these checks reject a
                // bundle missing any of them before measurement is consulted.
                Require.notEmpty(name)
                Require.notEmpty(origin)
                Require.notNull(bundle.get("value"))
                val runtime = recorder.runtime as MeasurementRuntime
                // With measurement disabled nothing is built or stored; only a verbose note is
                // logged.
                if (!runtime.isEnabled()) {
                    val log = runtime.log
                    MeasurementRuntime.checkLog(log)
                    log.verbose.report("Conditional property not set since app measurement is disabled")
                } else {
                    // Bundle.getLong returns 0 for a missing key, so a bundle without
                    // triggered_timestamp yields an attribute with timestamp 0.
                    val attribute = UserAttribute(
                        bundle.getLong("triggered_timestamp"),
                        bundle.get("value"),
                        name,
                        origin,
                    )
                    val triggeredEvent: EventParcel?
                    val timedOutEvent: EventParcel?
                    val expiredEvent: EventParcel?
                    try {
                        val utils = runtime.utils
                        MeasurementRuntime.checkUtils(utils)
                        bundle.getString("app_id")
                        triggeredEvent = utils.buildEvent(
                            bundle.getString("triggered_event_name"),
                            bundle.getBundle("triggered_event_params"),
                            origin,
                            0L,
                            true,
                        )
                        MeasurementRuntime.checkUtils(utils)
                        bundle.getString("app_id")
                        timedOutEvent = utils.buildEvent(
                            bundle.getString("timed_out_event_name"),
                            bundle.getBundle("timed_out_event_params"),
                            origin,
                            0L,
                            true,
                        )
                        bundle.getString("app_id")
                        expiredEvent = utils.buildEvent(
                            bundle.getString("expired_event_name"),
                            bundle.getBundle("expired_event_params"),
                            origin,
                            0L,
                            true,
                        )
                    } catch (e: IllegalArgumentException) {
                        return
                    }
                    // Missing long fields such as creation_timestamp, trigger_timeout and
                    // time_to_live read as 0 from getLong.
                    val property = ConditionalProperty(
                        bundle.getString("app_id"),
                        origin,
                        attribute,
                        bundle.getLong("creation_timestamp"),
                        false,
                        bundle.getString("trigger_event_name"),
                        timedOutEvent,
                        bundle.getLong("trigger_timeout"),
                        triggeredEvent,
                        bundle.getLong("time_to_live"),
                        expiredEvent,
                    )
                    // Only a fully built property reaches the services.
                    runtime.services().setConditionalProperty(property)
                }
            }
            4 -> {
                val billingClient = target as BillingClientCore
                val result = com.android.billingclient.api.d_2.l
                // The fixed result is logged with codes 24 and 4, then translated into a message
                // for the holder's callback, which must be a ResultSink.
                billingClient.logResult(24, 4, result)
                val holder = payload as ResultHolder
                val message = Translator.toResultMessage(result)
                (holder.callback as ResultSink).deliver(message)
            }
            5 -> {
                val state = target as ConnectionState
                val listener = payload as ConnectionState.Listener
                val result = state.result
                // While the state holds no result, the listener is not called.
                if (result != null) {
                    listener.onResult(result)
                }
            }
            6 -> {
                // The config map is applied before the activity starts, so the screen opens with
                // it; a null map is passed on as is.
                ConfigApplier.apply(target as LinkedHashMap<*, *>?)
                val context: Context = payload as AppContext
                val intent = Intent(context, HSMainActivity::class.java)
                intent.putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG")
                intent.putExtra("source", "api")
                // The application context is no activity, so the screen starts in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            else -> {
                // getDone reads a future that must already be done; a cancelled future cancels the
                // continuation instead, and an execution failure resumes it with the cause rather
                // than the wrapper.
                val future: Future<*> = target as ListenableTask
                val cancelled = future.isCancelled
                @Suppress("UNCHECKED_CAST")
                val continuation = payload as ResumableContinuation<Any?>
                if (cancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(FutureValues.getDone(future)))
                    } catch (e: ExecutionException) {
                        val cause = e.cause
                        continuation.resumeWith(Result.failure(cause!!))
                    }
                }
            }
        }
    }
}
