/*
 * Runs one of six jobs chosen by a kind code, and unlike the sibling tasks its primary constructor
 * takes payload first and target last. Kind 0 copies webchat config routes and objects into a
 * key-value store. Kind 1 reads a primary flag into a shared reference and wakes a waiter. Kind 2
 * sends a boolean to a receiver, and kind 3 delivers a task completion to a listener under its
 * lock. Kind 4 logs a user in from a data map: it skips a repeat login, swaps the active user,
 * clears anonymous data when the store flag asks for it, saves the new user and notifies
 * observers, then submits a login event task. Any other kind schedules a work record.
 */
package app.tasks

import com.google.android.gms.internal.measurement.a0_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import coroutine.Jobs
import execution.Logger
import identity.UserProfile
import json.GenericDataManager
import logging.SdkLog
import measurement.EventRecorder
import measurement.Flags
import measurement.MeasurementRuntime
import model.WorkRecord
import observers.LoginObserver
import org.json.JSONArray
import org.json.JSONObject
import scheduling.DelayedWork
import sdk.ServiceLocator
import storage.KeyValueStore
import storage.StoreBackend
import taskapi.CompletionListenerEntry
import taskapi.PendingResult
import users.AnonymousUser
import users.IdentifiedUser
import users.LocalUser
import users.UserManager
import util.Checks
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

class UserActionTask(
    val payload: Any?,
    val kind: Int,
    val target: Any?,
) : Runnable {

    /**
     * The recorder lands in payload and the reference in target, which kind 1 expects.
     */
    constructor(recorder: EventRecorder, reference: AtomicReference<*>) : this(recorder, 1, reference)

    constructor(service: AppMeasurementDynamiteService, receiver: a0_2) : this(service, 2, receiver)

    /**
     * The map becomes payload and the locator target, which kind 4 expects.
     */
    constructor(locator: ServiceLocator, data: HashMap<*, *>) : this(data, 4, locator)

    override fun run() {
        when (kind) {
            0 -> {
                val dataManager = (payload as WebchatEventHandler).genericDataManager
                val data = target as String?
                if (!Checks.isBlank(data) && kotlin.jvm.internal.k_2.y(data)) {
                    try {
                        val json = JSONObject(data)
                        // Each key is written only when present: routes must be non-blank and
                        // objects non-null, so absent keys leave the stored values as they were.
                        val pollingRoute = GenericDataManager.readString("polling_route", json)
                        val hasPollingRoute = Checks.isNotBlank(pollingRoute)
                        val store = dataManager.storage as KeyValueStore
                        // The inner catch stops at the first failing write, so keys after it are
                        // not stored while earlier writes remain.
                        try {
                            if (hasPollingRoute) {
                                store.putString("polling_route", pollingRoute)
                            }
                            val pushRoute = GenericDataManager.readString("push_token_sync_route", json)
                            if (Checks.isNotBlank(pushRoute)) {
                                store.putString("push_token_sync_route", pushRoute)
                            }
                            val headers = GenericDataManager.readObject("network_headers", json)
                            if (headers != null) {
                                store.putString("network_headers", headers.toString())
                            }
                            val notificationContent = GenericDataManager.readObject("notification_content", json)
                            if (notificationContent != null) {
                                store.putString("notification_content", notificationContent.toString())
                            }
                            val keyMapping = GenericDataManager.readObject("user_data_key_mapping", json)
                            if (keyMapping != null) {
                                store.putString("user_data_key_mapping", keyMapping.toString())
                            }
                            val logging = GenericDataManager.readObject("enableLogging", json)
                            if (logging != null) {
                                // The current time is added as startTime, and the object is stored
                                // under enableLoggingViaWebchat rather than its own key.
                                logging.put("startTime", System.currentTimeMillis())
                                store.putString("enableLoggingViaWebchat", logging.toString())
                            }
                        } catch (e: Exception) {
                            SdkLog.error("genricDataMngr", "Unable to parse the generic sdk data", e)
                        }
                    } catch (e: Exception) {
                        SdkLog.error("genricDataMngr", "Unable to parse the generic sdk data", e)
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val reference = target as AtomicReference<Any?>
                // notify sits in finally under the reference's monitor, so a waiter wakes even if
                // the flag lookup throws.
                synchronized(reference) {
                    try {
                        val runtime = (payload as EventRecorder).runtime as MeasurementRuntime
                        reference.set(runtime.config.lookupFlag(runtime.appInfo().appId(), Flags.primaryFlag))
                    } finally {
                        (reference as Object).notify()
                    }
                }
            }
            2 -> {
                val service = payload as AppMeasurementDynamiteService
                val utils = service.e.utils
                MeasurementRuntime.checkUtils(utils)
                val runtime = service.e
                // A null override counts as false, so only an explicit true is sent.
                val enabled = runtime.enabledOverride != null && runtime.enabledOverride
                utils.sendBoolean(target as a0_2?, enabled)
            }
            3 -> {
                val entry = payload as CompletionListenerEntry
                // The listener is read and called under the entry's lock; a null listener means
                // the completion is dropped.
                synchronized(entry.lock) {
                    val listener = entry.listener
                    listener?.onTaskComplete(target as PendingResult)
                }
            }
            4 -> {
                val users = (target as ServiceLocator).userManager
                @Suppress("UNCHECKED_CAST")
                val data = payload as HashMap<Any?, Any?>
                // The map is copied before use, and an empty map only logs an error.
                val loginData = HashMap<Any?, Any?>(data)
                if (Checks.isEmptyMap(loginData)) {
                    SdkLog.error("UsrMngr", "Empty data for user login", null)
                } else {
                    val current = users.activeUser
                    if (current is IdentifiedUser) {
                        val attributes = current.attributes()
                        // Logging in again with the same non-empty attributes as the current
                        // identified user returns early and changes nothing.
                        if (!Checks.isEmptyMap(attributes) && attributes == loginData) {
                            return
                        }
                    }
                    val userInfo = HashMap<Any?, Any?>()
                    // user_type is fixed at 0, so the new user is created with type 0 and expiry
                    // alerts are stored as false; only types 1 or 2 would allow them.
                    userInfo["user_type"] = 0
                    users.syncer.reset()
                    users.recordEvent("new_login")
                    // An existing session is cleared first, passing whether the outgoing user is
                    // local.
                    if (users.hasSession()) {
                        users.clearSession(users.activeUser is LocalUser)
                    }
                    // wasAnonymous is taken before the swap and isAnonymous after it; anonymous
                    // data is cleared only if at least one of the two users is not anonymous and
                    // clear_anonymous_user is set, so an anonymous-to-anonymous switch keeps it.
                    val wasAnonymous = users.activeUser is AnonymousUser
                    val type = userInfo["user_type"] as Int
                    users.activeUser = users.createUser(type)
                    val alertsAllowed = type == 1 || type == 2
                    val store = users.store
                    store.putBoolean("user_session_expiry_alerts_allowed", alertsAllowed)
                    val isAnonymous = users.activeUser is AnonymousUser
                    if ((!wasAnonymous || !isAnonymous) && store.getBoolean("clear_anonymous_user")) {
                        val anonStore = users.anonStore.store as KeyValueStore
                        (anonStore.backend as StoreBackend).remove("anon_user_id_map")
                        anonStore.putString("anon_user_data", "{}")
                        anonStore.putArray(JSONArray())
                        users.clearAnonymousData()
                        store.putString("retained_anon_uid_for_identity_user", "")
                    }
                    // The retained id is then set from the data's anon_uid, with an empty string
                    // as the default, after any clearing above.
                    store.putString(
                        "retained_anon_uid_for_identity_user",
                        Checks.getOrDefault(data, "anon_uid", "") as String?,
                    )
                    // Activation, job cancellation, cache clearing and refresh run in that order
                    // before the login data is saved as active_user.
                    users.activeUser.activate()
                    Jobs.cancel(users.coroutineHolder.context)
                    UserManager.cachedUsers.clear()
                    users.refresh()
                    // The original data map, not the copy, is serialised here.
                    store.putString("active_user", JSONObject(data).toString())
                    // Each entry, here only user_type, is written as an attribute of the new user.
                    for ((key, value) in userInfo.entries) {
                        val user: UserProfile = users.activeUser
                        user.putAttribute(value, key as String?)
                    }
                    users.broadcastEvent("login")
                    // Observers are held weakly, and collected ones are skipped.
                    for (entry in users.listeners.entries) {
                        if ((entry.value as WeakReference<*>).get() != null) {
                            ((entry.value as WeakReference<*>).get() as LoginObserver).onLogin()
                        }
                    }
                    // loggedIn is set only after the observers run, and the login event task is
                    // queued on the worker executor last.
                    users.loggedIn.set(true)
                    val user = users.activeUser
                    users.executors.worker.submit(LoginEventTask(users, "sdkx_login_with_user", user))
                }
            }
            else -> {
                // Any other kind logs the record's id and hands the record to the scheduler.
                val logger = Logger.get()
                val tag = DelayedWork.TAG
                val workRecord = target as WorkRecord
                logger.debug(tag, "Scheduling work " + workRecord.id)
                (payload as DelayedWork).scheduler.schedule(workRecord)
            }
        }
    }
}
