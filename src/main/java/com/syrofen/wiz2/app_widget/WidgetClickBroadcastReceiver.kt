/*
 * Handles taps from the home-screen widget. It reads an action name and its parameters from a
 * bundle in the intent, then sends the matching lighting commands (home, room, group, device or
 * moment) through a Retrofit API. Network settings come from the widget's shared preferences and
 * are used to build the API client once per receiver instance. onReceive validates the input and
 * dispatches through handleAction, which either throws AuthException for bad input (shown as a
 * toast) or has the pilot and apply methods launch one coroutine per request in the shared scope.
 * Request failures become messages through getAPIErrorDescription and are posted to the main
 * thread as toasts, while onReceive keeps the broadcast open until the launched requests end.
 */
package com.syrofen.wiz2.app_widget

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import errors.ErrorListResponse
import errors.ErrorResponse
import api.ApiService
import app.api.dto.NetworkConstantsData
import app.api.dto.PilotDto
import dispatch.DispatcherProvider
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.models.ActionProductType
import com.syrofen.wiz2.app_widget.models.QuickActionTargetedAction
import com.syrofen.wiz2.app_widget.utils.WizGson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import network.auth.AuthException
import auth.AuthInterceptor
import network.auth.TokenAuthenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor

class WidgetClickBroadcastReceiver : BroadcastReceiver() {

    /**
     * Keys used to read a tap's parameters. BUNDLE_DATA names the intent extra that holds the
     * bundle, and the other keys name entries inside that bundle.
     */
    companion object {
        const val TARGET_ID = "target_id"
        const val ACTION_TYPE_NAME = "action_type"
        const val MOMENT_ID = "moment_id"
        const val PILOT_DTO_JSON_STRING = "pilot_dto_json_string"
        const val TARGETED_ACTIONS_JSON_STRING = "targeted_actions_json_string"
        const val BUNDLE_DATA = "bundle_data"
    }

    /**
     * Built on the first tap that passes validation and reused by later taps on the same instance.
     * Every pilot and apply method calls it from a coroutine.
     */
    private lateinit var apiService: ApiService
    /**
     * Cached network settings. They are read from shared preferences only while this is null, and
     * they must be non-null before the API client is built.
     */
    private var networkConstantsData: NetworkConstantsData? = null

    /**
     * IO dispatcher keeps the network calls off the main thread. Launched jobs may still be
     * running after onReceive has returned; goAsync keeps the broadcast open until they end.
     */
    private val coroutineScope = CoroutineScope(DispatcherProvider.createJob() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent) {

        // Nothing else can be read without this bundle, so a null bundle only shows a toast.
        val bundleData = intent.getBundleExtra(BUNDLE_DATA)

        if (bundleData != null) {
            val actionTypeString = bundleData.getString(ACTION_TYPE_NAME)
            // as? yields null when the entry is missing or holds another type. For example, a Long
            // 5 reads as null, which then fails the home and room checks.
            val targetId = bundleData.get(TARGET_ID) as? Int

            // A missing or empty action name stops here with a toast, before any network settings
            // are loaded or any request is made.
            if (actionTypeString.isNullOrEmpty()) {
                showToast(context, context.resources.getString(R.string.unsupported_action_type))
            } else {

                /// first get the network constants data..
                if (networkConstantsData == null) {
                    val sharedPreferences: SharedPreferences =
                        context.getSharedPreferences(
                            "HomeWidgetPreferences",
                            Context.MODE_PRIVATE
                        )

                    val networkConstantsDataJsonString: String? =
                        sharedPreferences.getString("networkConstants", null)

                    // Both a missing key and an empty string leave this null, which leads to the
                    // early return below.
                    val networkConstantsObject: NetworkConstantsData? =
                        if (!networkConstantsDataJsonString.isNullOrEmpty()) WizGson.fromJson(
                            networkConstantsDataJsonString,
                            NetworkConstantsData::class.java
                        )
                        else null

                    if (networkConstantsObject == null) {
                        /// network constants data is not available in the widget shared preferences ....
                        showToast(
                            context,
                            context.resources.getString(R.string.network_constants_data_not_available)
                        )
                        // Returning here skips goAsync, so the broadcast ends without any request
                        // being launched.
                        return;

                    } else {
                        networkConstantsData = networkConstantsObject
                    }
                }


                val pilotDtoJsonString: String? = bundleData.getString(PILOT_DTO_JSON_STRING)
                // A missing extra leaves pilotDto null, which makes room actions fall back to
                // applying a moment.
                val pilotDto: PilotDto? = if (pilotDtoJsonString != null) {
                    Gson().fromJson(pilotDtoJsonString, PilotDto::class.java)
                } else null

                // A missing moment id arrives as null.
                val momentId: Int? = if (bundleData.containsKey(MOMENT_ID)) bundleData.getInt(MOMENT_ID) else null

                val targetedActionsString: String? =
                    bundleData.getString(TARGETED_ACTIONS_JSON_STRING)

                // The TypeToken keeps the List element type at runtime, so Gson builds
                // QuickActionTargetedAction objects instead of generic maps.
                val targetedActions = if (targetedActionsString != null) {
                    Gson().fromJson<List<QuickActionTargetedAction>>(
                        targetedActionsString,
                        object : TypeToken<List<QuickActionTargetedAction>>() {}.type
                    )
                } else null

                // This check is per instance, so repeated taps handled by the same receiver reuse
                // one client.
                if (!::apiService.isInitialized) {
                    val clientBuilder = OkHttpClient().newBuilder()
                    // The !! holds because the null case returned earlier. OkHttp consults this
                    // authenticator when a response asks for authentication.
                    clientBuilder.authenticator(
                        TokenAuthenticator(
                            context,
                            networkConstantsData!!
                        )
                    )
                    // Application interceptors run in the order they were added, so the logging
                    // interceptor sees each request before AuthInterceptor handles it.
                    clientBuilder.interceptors().add(HttpLoggingInterceptor())
                    clientBuilder.interceptors().add(AuthInterceptor())
                    val apiClient = clientBuilder.build()
                    val gson = Gson()

                    // Retrofit requires a base URL that ends in "/", and the fixed suffix supplies
                    // it. A base of "host" becomes "host/api/v2/", and endpoint paths resolve
                    // beneath it.
                    val baseUrl = "${networkConstantsData!!.baseUrl}/api/v2/"
                    val retrofit = Retrofit
                        .Builder()
                        .client(apiClient)
                        .baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                    apiService = retrofit.create(ApiService::class.java)
                }

                // handleAction only launches coroutines or throws. A thrown AuthException for bad
                // input is shown here on the calling thread, while any requests launched before
                // the throw keep running.
                try {
                    handleAction(context, actionTypeString, targetId, pilotDto, momentId, targetedActions)
                } catch (exp: Exception) {
                    showToast(context, exp.message)
                }
                // goAsync comes after handleAction, so the launched jobs are already children of
                // the scope when they are joined below.
                val pendingResult = goAsync()
                CoroutineScope(Dispatchers.IO).launch {
                    // Joins the children that exist when forEach runs. The waiter runs in a
                    // separate scope because a child of the same job would be waiting on itself.
                    coroutineScope.coroutineContext.job.children.forEach { it.join() }
                    // Called once every request job has ended, which releases the broadcast.
                    pendingResult?.finish()
                }
            }
        } else {
            showToast(context, context.resources.getString(R.string.wd_data_not_available))
        }
    }

    private fun handleAction(
        context: Context, actionTypeName: String?, targetId: Int?, pilotDto: PilotDto?,
        momentId: Int?, targetedActions: List<QuickActionTargetedAction>?
    ) {
        // There is no else branch. An unrecognised action name launches nothing and throws
        // nothing, so onReceive finishes without a toast.
        when (actionTypeName) {

            "lightHomeOff", "lightHomeOn" -> {
                // Both names take this same path. The name itself changes nothing in the request;
                // only targetId and pilotDto are sent.
                if (targetId != null && pilotDto != null) {
                    pilotHome(context, targetId, pilotDto)
                } else {
                    throw AuthException(context.resources.getString(R.string.invalid_action), 0)
                }
            }

            "lightRoomOff",
            "roomAction",
            "roomDimmingAdjustment",
            "lightRoomOn" -> {
                // A pilotDto takes precedence over a momentId. With targetId 3, a pilotDto and
                // momentId 7, room 3 is piloted and moment 7 is ignored. When only momentId is
                // set, targetId is still required but is not sent.
                if (targetId != null) {
                    if (pilotDto != null) {
                        pilotRoom(context, targetId, pilotDto)
                    } else if (momentId != null) {
                        applyScene(context, momentId)
                    } else {
                        throw AuthException(context.resources.getString(R.string.invalid_moment_id), 0)
                    }
                } else {
                    throw AuthException(context.resources.getString(R.string.invalid_target_id), 0)
                }
            }

            "quickAction" -> {
                // An empty list passes this check and launches nothing.
                if (targetedActions != null) {
                    handleQuickActionTargetedActions(context, targetedActions)
                } else {
                    throw AuthException(context.resources.getString(R.string.invalid_gesture_parameters), 0)
                }
            }
        }
    }

    private fun handleQuickActionTargetedActions(
        context: Context,
        targetedActions: List<QuickActionTargetedAction>
    ) {

        // Each action is either a moment or a pilot command, and momentId wins when both are set.
        // An action with neither is skipped without an error.
        for (action in targetedActions) {
            if (action.momentId != null) {
                /// Moment applied ....
                applyScene(context, action.momentId)
            } else {

                val pilotDto = action.pilotDto

                if (pilotDto != null) {

                    // The same pilotDto is sent to every product in the action, each as its own
                    // request.
                    for (actionProduct in action.actionProducts) {

                        when (actionProduct.type) {

                            ActionProductType.Home -> {
                                pilotHome(context, actionProduct.id, pilotDto)
                            }

                            ActionProductType.Room -> {
                                pilotRoom(context, actionProduct.id, pilotDto)
                            }
                            ActionProductType.Group -> {
                                pilotGroup(context, actionProduct.id, pilotDto)
                            }
                            ActionProductType.Device -> {
                                // A missing MAC throws out of both loops, so the products and
                                // actions after it are not sent. Requests already launched still
                                // run.
                                val mac = actionProduct.deviceMacAddress
                                if (mac != null) {
                                    pilotDevice(context, actionProduct.id, mac, pilotDto)
                                } else {
                                    throw AuthException(context.resources.getString(R.string.invalid_device_mac_address), 0)
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    private fun pilotDevice(context: Context, targetId: Int, macAddress: String, pilotDto: PilotDto) {
        // Launched in the shared scope so that onReceive's join waits for it, and run on the IO
        // dispatcher. Any exception is caught inside the coroutine and becomes a toast.
        coroutineScope.launch {
            try {
                val response = apiService.pilotDevice(targetId, macAddress, pilotDto)
                // Retrofit sets errorBody only for non-2xx responses, so any such status becomes
                // an error message parsed from the body.
                if (response.errorBody() != null) {
                    throw AuthException(
                        getAPIErrorDescription(
                            context,
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (exception: Exception) {
                showAPIError(context, exception.message)
            }
        }
    }

    /**
     * Follows the same request and error pattern as pilotDevice, addressed by group id only.
     */
    private fun pilotGroup(context: Context, targetId: Int, pilotDto: PilotDto) {
        coroutineScope.launch {
            try {
                val response = apiService.pilotGroup(targetId, pilotDto)
                if (response.errorBody() != null) {
                    throw AuthException(
                        getAPIErrorDescription(
                            context,
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (exception: Exception) {
                showAPIError(context, exception.message)
            }
        }
    }

    /**
     * Follows the same request and error pattern as pilotDevice, addressed by home id only.
     */
    private fun pilotHome(context: Context, targetId: Int, pilotDto: PilotDto) {
        coroutineScope.launch {
            try {
                val response = apiService.pilotHome(targetId, pilotDto)
                if (response.errorBody() != null) {
                    throw AuthException(
                        getAPIErrorDescription(
                            context,
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (exception: Exception) {
                showAPIError(context, exception.message)
            }
        }
    }

    /**
     * Follows the same request and error pattern as pilotDevice, addressed by room id only.
     */
    private fun pilotRoom(context: Context, targetId: Int, pilotDto: PilotDto) {
        coroutineScope.launch {
            try {
                val response = apiService.pilotRoom(targetId, pilotDto)
                if (response.errorBody() != null) {
                    throw AuthException(
                        getAPIErrorDescription(
                            context,
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (exception: Exception) {
                showAPIError(context, exception.message)
            }
        }
    }

    /**
     * Takes only the moment id, so the room targetId that handleAction checks before calling this
     * is not sent.
     */
    private fun applyScene(context: Context, momentId: Int) {
        coroutineScope.launch {
            try {
                val response = apiService.applyMoment(momentId)
                if (response.errorBody() != null) {
                    throw AuthException(
                        getAPIErrorDescription(
                            context,
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (exception: Exception) {

                showAPIError(context, exception.message)
            }
        }
    }

    /**
     * Tries the single-message shape first, then the list shape. Gson returns null for a null or
     * empty body, and a body without a message reads with a null one; either falls through.
     */
    private fun getAPIErrorDescription(context: Context?, errorBody: String?): String {
        // A body that is not valid JSON makes Gson throw here. The launching coroutine's catch
        // turns that into a toast.
        val apiErrorResponse: ErrorResponse? =
            Gson().fromJson(errorBody, object : TypeToken<ErrorResponse>() {}.type)
        return when {
            apiErrorResponse?.message != null -> {
                apiErrorResponse.message
            }

            else -> {
                val apiErrorListResponse: ErrorListResponse? =
                    Gson().fromJson(errorBody, object : TypeToken<ErrorListResponse>() {}.type)

                if (apiErrorListResponse != null) {
                    // An empty errors list makes first() throw, and the caller's catch then shows
                    // that exception's message instead.
                    apiErrorListResponse.errors.first()
                } else {
                    // context is dereferenced only when neither shape produced a message.
                    context!!.resources.getString(R.string.unknown_api_error)
                }
            }
        }
    }

    /**
     * Called directly only from onReceive, which runs on the main thread; request coroutines go
     * through showAPIError instead. context!! is evaluated only when message is null.
     */
    private fun showToast(context: Context?, message: String?) {
        val msg = message ?: context!!.resources.getString(R.string.some_error_occurred)
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    private fun showAPIError(context: Context, message: String?) {
        // Toasts are posted to the main looper because the request coroutines run on IO threads.
        // The post may run after its coroutine has already finished.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            showToast(context, message ?: context.resources.getString(R.string.api_error_occurred))
        }
    }
}
