package app.tasks

import app.async.PendingResult
import app.async.SuccessDispatch
import app.channels.ModeCodes
import app.common.Checks
import app.config.ConfigManager
import app.fonts.TypefaceLoader
import app.logging.Logger
import app.measurement.AppMetadata
import app.measurement.Flags
import app.measurement.MeasurementBinder
import app.measurement.MeasurementEngine
import app.measurement.MeasurementRuntime
import app.measurement.SessionController
import app.measurement.UploadController
import app.storage.KeyValueBackend
import app.text.StringChecks

import android.graphics.Typeface

import org.json.JSONObject

class WorkTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
) : Runnable {
    constructor(binder: MeasurementBinder, metadata: AppMetadata?) : this(binder, 3, metadata)

    constructor(controller: SessionController, enabled: Boolean?) : this(controller, 4, enabled)

    constructor(adapter: TypefaceLoader.RequestAdapter?, typeface: Typeface?) : this(typeface, 2, adapter)

    // kind selects which of the captured jobs this task performs
    override fun run() {
        when (kind) {
            0 -> runOnUrl()
            1 -> runStoreHelpCenterData()
            2 -> runTypefaceLoaded()
            3 -> runOnConnect()
            4 -> runSetEnabled()
            5 -> runUpdateIdentity()
            else -> runSetResult()
        }
    }

    private fun runOnUrl() {
        val connection = target as UrlConnection
        val urlListener = connection.listenerRef.get()
        if (urlListener != null) {
            urlListener.onUrl(arg as String?)
        }
    }

    private fun runStoreHelpCenterData() {
        val store = (target as ConfigManager).dependencies.persistence
        val data = arg as String?
        if (!StringChecks.isEmpty(data) && kotlin.jvm.internal.k_2.y(data)) {
            try {
                val existing = (store.backend as KeyValueBackend).getString("additional_hc_data")
                if (StringChecks.isNotEmpty(existing)) {
                    // Merge the new keys into the data already stored
                    val incoming = JSONObject(data)
                    val merged = JSONObject(existing)
                    val keys = incoming.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        merged.put(key, incoming.get(key))
                    }
                    store.putString("additional_hc_data", merged.toString())
                } else {
                    store.putString("additional_hc_data", data)
                }
            } catch (e: Exception) {
                Logger.error("ConfigMangr", "error in storing additional Helpcenter data", e)
            }
        }
    }

    private fun runTypefaceLoaded() {
        (arg as TypefaceLoader.RequestAdapter).callback?.onLoaded(target as Typeface?)
    }

    private fun runOnConnect() {
        val binder = target as MeasurementBinder
        val appMeasurement = binder.engine
        appMeasurement.ensureReady()
        appMeasurement.scheduler().checkOnWorkerThread()
        appMeasurement.verifyReady()
        val metadata = arg as AppMetadata
        Checks.checkNotNull(metadata)
        val packageName = metadata.appId
        Checks.checkNotEmpty(packageName)
        val useBatchWindow = appMeasurement.config().isEnabled(null, Flags.BATCH_WINDOW)
        var sentCount = 0
        if (useBatchWindow) {
            appMeasurement.clock()
            val timeNow = System.currentTimeMillis()
            val maxCallsPerWindow = appMeasurement.config().getInt(null, Flags.BATCH_WINDOW_LIMIT)
            appMeasurement.config()
            val windowStart = timeNow - (Flags.BATCH_WINDOW_MILLIS.value(null) as Long)
            while (sentCount < maxCallsPerWindow && appMeasurement.sendNextBatch(windowStart, null)) {
                sentCount++
            }
        } else {
            appMeasurement.config()
            val maxCalls = (Flags.BATCH_LIMIT.value(null) as Int).toLong()
            while (sentCount < maxCalls && appMeasurement.sendNextBatch(0L, packageName)) {
                sentCount++
            }
        }
        if (appMeasurement.config().isEnabled(null, Flags.DEFERRED_WORK)) {
            appMeasurement.scheduler().checkOnWorkerThread()
            appMeasurement.runDeferredWork()
        }
        val backgroundUploadDecision = ModeCodes.toOrdinal(metadata.uploadMode)
        val uploadController = appMeasurement.uploadController
        uploadController.checkWorkerThread()
        if (backgroundUploadDecision == 2 && !UploadController.isExempt(packageName)) {
            val store = uploadController.host.store
            MeasurementEngine.checkReady(store)
            val appConfig = store.loadApp(packageName)
            if (appConfig != null && appConfig.G() && !appConfig.H().t().isEmpty()) {
                appMeasurement.logger().debug.logArg(packageName, "[sgtm] Going background, trigger client side upload. appId")
                appMeasurement.clock()
                appMeasurement.triggerUpload(System.currentTimeMillis(), packageName)
            }
        }
    }

    private fun runSetEnabled() {
        (target as SessionController).setEnabled(arg as Boolean?, true)
    }

    private fun runUpdateIdentity() {
        val controller = target as SessionController
        val runtime = controller.runtime as MeasurementRuntime
        val identity = runtime.identity()
        val currentId = identity.currentId
        val newId = arg as String?
        val isChanged = currentId != null && currentId != newId
        identity.currentId = newId

        if (isChanged) {
            runtime.identity().invalidate()
        }
    }

    private fun runSetResult() {
        val dispatch = target as SuccessDispatch
        synchronized(dispatch.lock) {
            val listener = dispatch.listener
            if (listener != null) {
                val value = (arg as PendingResult).result()
                listener.onSuccess(value)
            }
        }
    }
}
