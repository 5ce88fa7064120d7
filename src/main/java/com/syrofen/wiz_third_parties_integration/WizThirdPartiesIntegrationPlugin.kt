/*
 * Bridges a Flutter method channel to the host activity's intents for Alexa and Google Home
 * linking. On activity attachment, the launch intent is read once into a stored request that Dart
 * fetches through getInitialIntegrationRequest. Later ACTION_VIEW intents arrive through the
 * new-intent listener and are pushed to Dart with invokeMethod. For Google App Flip, Dart replies
 * through the success or error methods, which set the activity result and finish the activity.
 * handleIntent uses the channel, so onAttachedToEngine must run before any intent is handled.
 */
package com.syrofen.wiz_third_parties_integration

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import com.syrofen.wiz_third_parties_integration.alexa.AlexaAppToAppResponseHandler
import com.syrofen.wiz_third_parties_integration.google_home.GoogleAppFlipRequestHandler
import com.syrofen.wiz_third_parties_integration.utils.UriTypeAdapter

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

class WizThirdPartiesIntegrationPlugin: FlutterPlugin, ActivityAware, MethodCallHandler {

    /**
     * Created in onAttachedToEngine; handleIntent pushes through it, so it must be set before a
     * new intent arrives.
     */
    private lateinit var channel : MethodChannel
    private var mBinding: ActivityPluginBinding? = null
    private var mActivity: Activity? = null
    private var initialIntegrationRequest: IntegrationRequest? = null
    /**
     * Link of the request already given to Dart, so that the same launch link reaching
     * handleIntent again is not reported a second time.
     */
    private var handedOutIntegrationUrl: Uri? = null

    /**
     * Uri fields in requests and responses are serialized through UriTypeAdapter; by Gson's
     * default, null fields are left out of the JSON.
     */
    private val gson: Gson = run {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(Uri::class.java, UriTypeAdapter)
        builder.create()
    }

    companion object {
        val SUPPORTED_ALEXA_TO_APP_HOST = AlexaAppToAppResponseHandler.SUPPORTED_ALEXA_TO_APP_HOST
        /**
         * These names must match the ones the Dart side uses on this channel.
         */
        const val METHOD_CHANNEL_NAME = "wiz_third_parties_integration.method"
        const val ON_ALEXA_APP_TO_APP_LINK_READ = "onAlexaAppToAppLinkRead"
        const val ON_ALEXA_TO_APP_LINK_READ = "onAlexaToAppLinkRead"
        const val GET_INITIAL_INTEGRATION_REQUEST = "getInitialIntegrationRequest"

        /**
         * Only a launch intent with this action is checked for a Google App Flip request.
         */
        const val GOOGLE_APP_FLIP_ACTION_INTENT_NAME = "com.syrofen.wiz2.APPFLIP_AUTHORIZATION"
        const val RETURN_GOOGLE_APP_FLIP_SUCCESS = "returnGoogleAppFlipSuccess"
        const val RETURN_GOOGLE_APP_FLIP_ERROR = "returnAndroidGoogleAppFlipError"
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, METHOD_CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when(call.method) {
            GET_INITIAL_INTEGRATION_REQUEST -> {
                // The stored request is handed out at most once and then cleared; its link is kept so
                // that it is not sent again. When none is stored, the result is null.
                if (initialIntegrationRequest != null) {
                    result.success(gson.toJson(initialIntegrationRequest))
                    handedOutIntegrationUrl = initialIntegrationRequest?.url
                    initialIntegrationRequest = null
                } else {
                    result.success(null)
                }
            }
            RETURN_GOOGLE_APP_FLIP_SUCCESS -> {
                // Success needs both an authorization code and an attached activity; if either is
                // missing, Dart gets an error instead.
                val authCode = call.argument<String>("authCode")

                if (authCode != null) {
                    val intent = Intent()
                    intent.putExtra("AUTHORIZATION_CODE", authCode)
                    val activity = mActivity
                    if (activity != null) {
                        // The code goes back to the calling app as the activity result under
                        // AUTHORIZATION_CODE, then the activity closes.
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                        result.success(null)
                        return
                    }
                }
                result.error("google_app_flip_error", "cannot return success to Google App", null)
            }
            RETURN_GOOGLE_APP_FLIP_ERROR -> {
                val errorType = call.argument<Int>("errorType")
                if(errorType != null) {
                    val errorCode = call.argument<Int>("errorCode")
                    if (errorCode != null) {
                        val intent = Intent()
                        intent.putExtra("ERROR_TYPE", errorType)
                        intent.putExtra("ERROR_CODE", errorCode)
                        val activity = mActivity
                        if (activity != null) {
                            // Both errorType and errorCode must be present and an activity
                            // attached; the ints go back as extras with result code -2.
                            activity.setResult(-2, intent)
                            activity.finish()
                            result.success(null)
                            return
                        }
                    }
                }
                result.error("google_app_flip_error", "cannot return error to Google App", null)
            }

            else -> result.notImplemented()
        }
    }

    /**
     * A Google App Flip action is tried first, and only if it yields nothing is an ACTION_VIEW
     * link checked against the Alexa hosts. A match is stored rather than pushed, and Dart
     * retrieves it with getInitialIntegrationRequest.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        mActivity = binding.activity
        mBinding = binding
        binding.addOnNewIntentListener(mIntentHandler)
        val intent = binding.activity.intent ?: return

        // 1. Try getting Google App Flip Request
        if (intent.action == GOOGLE_APP_FLIP_ACTION_INTENT_NAME){
            val googleAppFlipRequest = GoogleAppFlipRequestHandler().getIntegrationRequest(intent)
            if (googleAppFlipRequest != null) {
                initialIntegrationRequest = googleAppFlipRequest
                return
            }
        }

        // 2. Try getting Alexa to App Request
        val uri = getUriFromIntent(intent) ?: return
        if (SUPPORTED_ALEXA_TO_APP_HOST.contains(uri.host)) {
            // When the handler returns null this returns early, leaving any earlier stored request
            // in place.
            initialIntegrationRequest = AlexaAppToAppResponseHandler().getIntegrationRequest(uri) ?: return
        }
    }

    /**
     * With no activity, the Google App Flip reply methods return an error to Dart until
     * reattachment.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        mActivity = null
        mBinding = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        mActivity = binding.activity
        mBinding = binding
        binding.addOnNewIntentListener(mIntentHandler)
        val intent = binding.activity.intent
        // The reattached activity keeps its launch intent. handleIntent skips a link equal to the
        // stored or handed-out request's url, so it is not sent again.
        handleIntent(intent)
    }

    override fun onDetachedFromActivity() {
        mActivity = null
        mBinding = null
    }

    /**
     * Listener for incoming intents, passed on to [handleIntent].
     */
    private val mIntentHandler = object : PluginRegistry.NewIntentListener {
        override fun onNewIntent(intent: Intent): Boolean {
            return handleIntent(intent)
        }
    }

    /**
     * Only ACTION_VIEW intents count as links; any other action, or a view intent without data,
     * gives null.
     */
    private fun getUriFromIntent(intent: Intent): Uri? {
        if (intent.action != Intent.ACTION_VIEW) {
            return null
        }
        return intent.data
    }

    /**
     * Returns true when the link is a repeat of the initial request or was sent to Dart, and false
     * for non-view intents and unmatched links; the result tells the listener whether the intent
     * was handled.
     */
    private fun handleIntent(intent: Intent): Boolean {
        val uri = getUriFromIntent(intent) ?: return false
        // This matches the initial request's link, both while it is stored and after Dart fetched it.
        if (uri == initialIntegrationRequest?.url || uri == handedOutIntegrationUrl) return true

        // A list so that more handlers can be chained
        val alexaHandlersChain = listOf<AppLinkHandler>(AlexaAppToAppResponseHandler())
        for (callback in alexaHandlersChain) {
            // Only this handler type offers both response and request parsing, so other types are
            // skipped.
            if (callback !is AlexaAppToAppResponseHandler) continue

            // A response is tried before a request, so a link that parses as both is reported only
            // as a response.
            val alexaAppToAppResponse = callback.getIntegrationResponse(uri)
            if (alexaAppToAppResponse != null) {
                val serializedResponse = gson.toJson(alexaAppToAppResponse)
                // The payload is a JSON string, not a map, so Dart has to decode it.
                channel.invokeMethod(ON_ALEXA_APP_TO_APP_LINK_READ, serializedResponse)
                return true
            }

            val alexaAppToAppRequest = callback.getIntegrationRequest(uri)
            if (alexaAppToAppRequest != null) {
                val serializedRequest = gson.toJson(alexaAppToAppRequest)
                // Unlike the launch link, a request arriving here is pushed at once and never
                // stored for getInitialIntegrationRequest.
                channel.invokeMethod(ON_ALEXA_TO_APP_LINK_READ, serializedRequest)
                return true
            }
        }
        return false
    }

}
