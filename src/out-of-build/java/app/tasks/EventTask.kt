package app.tasks

import app.callbacks.TaskCallback
import app.device.PushProvider
import app.dispatch.Dispatcher
import app.events.UnreadCountEvent
import app.measurement.AppMetadata
import app.measurement.MeasurementEvent
import app.measurement.MeasurementRuntime
import app.measurement.RemoteServiceClient
import app.measurement.UploadStatus
import app.push.PushManager
import app.receivers.EventReceiver
import app.storage.KeyValueBackend
import app.text.StringChecks

import android.os.RemoteException
import android.util.Log

import java.util.HashMap

class EventTask(
    @JvmField val data: Any?,
    @JvmField val name: Any?,
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
) : Runnable {
    constructor(emitter: EventEmitter?, params: HashMap<*, *>?, eventName: String?) : this(params, eventName, emitter, 0)

    constructor(manager: PushManager?, token: String?, provider: PushProvider?) : this(provider, token, manager, 2)

    // kind selects which of the captured jobs this task performs
    override fun run() {
        when (kind) {
            0 -> runEventsEmitter()
            1 -> runUpdateUploadStatus()
            2 -> runPushTokenUpdate()
            else -> runDispatch()
        }
    }

    private fun runEventsEmitter() {
        val emitter = owner as EventEmitter
        val listener = emitter.relay
        if (listener != null) {
            val params = HashMap<Any?, Any?>()
            val event = data as HashMap<*, *>?
            if (event != null) {
                params.putAll(event)
            }

            val eventName = name as String
            val service = listener.service
            when (eventName) {
                "conversationStart" -> {
                    val message = params["message"]
                    if (message != null) {
                        Log.d("HelpshiftService", message.toString())
                    }
                    service.unreadCount.publish(UnreadCountEvent(0))
                }
                "conversationEnd" -> service.unreadCount.publish(UnreadCountEvent(0))
                "receivedUnreadMessageCount" -> {
                    val count = params["count"] as? Int
                    val fromCache = params["fromCache"] as Boolean?
                    if (count != null) {
                        if (fromCache != null) {
                            Log.d("HelpshiftService", (if (fromCache) "from local cache" else "from server") + ": " + count)
                        }
                        service.unreadCount.publish(UnreadCountEvent(count))
                    }
                }
            }
        }
    }

    private fun runUpdateUploadStatus() {
        val metadata = name as AppMetadata?
        val status = owner as UploadStatus
        val client = data as RemoteServiceClient
        val remote = client.remote
        val runtime = client.runtime as MeasurementRuntime
        if (remote == null) {
            val logger = runtime.logger
            MeasurementRuntime.requireReady(logger)
            logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.")
        } else {
            try {
                remote.updateBatchUploadStatus(metadata, status)
                client.onRemoteCallDone()
            } catch (e: RemoteException) {
                val logger = runtime.logger
                MeasurementRuntime.requireReady(logger)
                logger.error.logArgs("[sgtm] Failed to update batch upload status, rowId, exception", status.rowId, e)
            }
        }
    }

    private fun runDispatch() {
        val event = name as MeasurementEvent?
        val receiver = owner as EventReceiver?
        (data as Dispatcher).dispatch(receiver, event)
    }

    private fun runPushTokenUpdate() {
        val manager = owner as PushManager
        val tokenSync = manager.tokenSync
        val providerName = PushManager.providerName(data as PushProvider?)

        tokenSync.update(name as String?, providerName)

        if (manager.isActive()) {
            val backend = manager.persistence.backend as KeyValueBackend
            val token = backend.getString("current_push_token")

            if (StringChecks.isEmpty(token)) {
                manager.fallback.execute()
            } else {
                val params = manager.requestParams()
                val transport = manager.sender
                transport.send(manager, token, params, false, TaskCallback(3, manager))
            }
        }
    }
}
