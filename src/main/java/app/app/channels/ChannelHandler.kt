package app.channels

import A6.G_2
import Ea.M
import G0.h0_2
import Ra.D0_2
import Ra.L0_2
import Ra.V_2
import Ra.W0_2
import Ra.c0_2
import Ra.y0_2
import Ra.z0_2
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.ClientCertRequest
import android.webkit.WebSettings
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.J_2
import com.signify.hue.flutterreactiveble.PluginController
import com.signify.hue.flutterreactiveble.ble.DeviceConnector
import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient
import com.signify.hue.flutterreactiveble.channelhandlers.CharNotificationHandler
import com.syrofen.wiz2.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.webviewflutter.SslErrorType
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * One handler type covers many callback interfaces. `kind` picks the branch, and each branch casts
 * `target` and the arguments to fixed types, so a mismatched pairing fails with ClassCastException
 * on first use.
 */
class ChannelHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : MethodChannel.MethodCallHandler, Aa.b_2.c_2<Any?>, C0.k_2.a_2<Any?>, Aa.b_2.d_2<Any?>, e5.b_2.a_2<Any?>,
    U5.f_2<Any?>, Xa.c_2<Any?>, Xa.e_2<Any?> {

    /**
     * `kind` is not consulted here. `target` must always be a Ka.h_2.
     */
    fun a(billingResult: com.android.billingclient.api.a_2) {
        val response = Ka.r_2.a(billingResult)
        (target as Ka.h_2).a(response)
    }

    /**
     * Replies are lists. Success is a one-element list holding the result, or null when there is
     * none. Only work inside each `try` turns into an error reply; argument casts sit outside it
     * and throw out of this method.
     */
    override fun e(
        message: Any?,
        reply: Aa.a_2<Any?>
    ) {
        when (kind) {
            2 -> {
                val args = message as List<Any?>
                val isConfigured = args[0] as Boolean

                // This shadows the `reply` parameter. The listener below answers through this
                // wrapper, not the raw reply.
                val reply = Ea.g_2(0, reply)
                val firebaseCrashlytics = target as M
                val source = U5.j_2<Any?>()
                // The work runs on the shared pool, so the reply arrives later through the
                // listener attached to the task, not before this method returns.
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    Ea.x_2(
                        firebaseCrashlytics,
                        isConfigured,
                        source
                    )
                )
                val task = source.a
                task.b(Ea.w_2(firebaseCrashlytics, 0, reply))
            }

            3 -> {
                val wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>

                val channel = args[0] as String?
                val isDebug = args[1] as Boolean?
                val reply = Fa.k_2(wrapped, reply)
                val crashlytics = target as Fa.f_2
                val source = U5.j_2<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    Fa.b_2(
                        channel,
                        isDebug,
                        source,
                        0
                    )
                )
                val task = source.a
                task.b(Ea.l_2(1, reply))
            }

            7 -> {
                val c = target as Ja.b_2.a_2
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>

                val input = args[0] as Ja.c_2.c_3?
                try {
                    c.e(input)
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    wrapped = Ja.c_2.a(exception)
                }
                reply.g(wrapped)
            }

            8 -> {
                val wrapped = ArrayList<Any?>()

                val callback = Ka.n_2(wrapped, reply)
                val p0 = target as Ka.p_2
                val client = p0.a
                // With no client, the error is sent at once and the activity is never read.
                if (client == null) {
                    reply.g(
                        Ka.d_2.b(
                            Ka.p_2.b()
                        )
                    )
                } else {
                    val activity = p0.c
                    if (activity == null) {
                        reply.g(
                            Ka.d_2.b(
                                Ka.d_2.a_2(
                                    "ACTIVITY_UNAVAILABLE",
                                    "Not attempting to show dialog",
                                    null
                                )
                            )
                        )
                    } else {
                        try {
                            client.k(activity, Ea.q_2(6, callback))
                        } catch (errors: RuntimeException) {
                            // Only RuntimeException is caught. It is answered through the same
                            // reply as code "error", with the stack trace as details.
                            callback.b.g(Ka.d_2.b(Ka.d_2.a_2("error", errors.message, Log.getStackTraceString(errors))))
                        }
                    }
                }
            }

            10 -> {
                val preferences = target as Ma.a_2
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>

                val key = args[0] as String?
                val value = args[1] as Long?
                try {
                    // `value!!` throws on a null argument inside the `try`, so it comes back as an
                    // error reply. `commit()` writes synchronously, and its boolean is the reply.
                    wrapped.add(0, preferences.a.edit().putLong(key, value!!).commit())
                } catch (exception: Throwable) {
                    wrapped = Ma.b_2.a(exception)
                }
                reply.g(wrapped)
            }

            11 -> {
                val api = target as Ma.e_2
                val args = message as List<Any?>

                // These casts are non-null and outside the `try`. A null or mistyped argument
                // throws instead of producing an error reply.
                val key = args[0] as String
                val value = args[1] as Boolean
                val options = args[2] as SharedPreferencesPigeonOptions

                val wrapped: List<Any?>
                wrapped = try {
                    api.f(key, value, options)
                    listOf(null)
                } catch (ex: Throwable) {
                    C9.c_2.a(ex)
                }
                reply.g(wrapped)
            }

            12 -> {
                val item = target as Oa.l_2
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val typeList = args[0] as Oa.d_2.b_2?
                try {
                    wrapped.add(0, item.b(typeList))
                } catch (exception: Throwable) {
                    wrapped = Oa.d_2.a(exception)
                }
                reply.g(wrapped)
            }

            14 -> {
                val wrapped: List<Any?>
                val p1 = target as Ra.t_2
                val args1 = message as List<Any?>
                // Arguments must arrive in the order request, key, chain. The chain list is copied
                // to an array because `proceed` takes an array.
                val requestClientCert = args1[0] as ClientCertRequest
                val privateKey = args1[1] as PrivateKey
                val chain = args1[2] as List<X509Certificate>
                wrapped = try {
                    requestClientCert.proceed(
                        privateKey,
                        chain.toTypedArray()
                    )
                    listOf(null)
                } catch (ex: Throwable) {
                    A4.g_2.y(ex)
                }
                reply.g(wrapped)
            }

            15 -> {
                val wrapped: List<Any?>
                val p0: V_2 = target as Ra.E_2
                val args = message as List<Any?>
                val instanceIdArg = args[0] as Long
                wrapped = try {
                    val instance = p0.a as y0_2
                    instance.b.a(instanceIdArg, instance.e)
                    listOf(null)
                } catch (ex: Throwable) {
                    A4.g_2.y(ex)
                }
                reply.g(wrapped)
            }

            16 -> {
                val wrapped: List<Any?>
                val p0: c0_2 = target as D0_2
                val args1 = message as List<Any?>
                val sslError = args1[0] as SslError
                val errorType = args1[1] as SslErrorType
                wrapped = try {
                    var a: Int

                    // Translates the error type into the matching SslError constant
                    when (errorType.ordinal) {
                        // The ordinal order differs from the SslError constants. For example,
                        // ordinal 0 maps to 4 and ordinal 4 maps to 0.
                        0 -> a = 4
                        1 -> a = 1
                        2 -> a = 2
                        3 -> a = 5
                        4 -> a = 0
                        5 -> a = 3
                        // Ordinal 6 has no native counterpart. The exception is caught below and
                        // sent back as an error reply.
                        6 -> {
                            p0.a as y0_2
                            throw IllegalArgumentException("$errorType doesn't represent a native value.")
                        }
                        else -> a = -1
                    }
                    // The reply holds only whether this one error bit is set on the SslError.
                    listOf(sslError.hasError(a))
                } catch (ex: Throwable) {
                    A4.g_2.y(ex)
                }
                reply.g(wrapped)
            }

            18 -> {
                val wrapped: List<Any?>
                val p0 = target as WebChromeClientProxyApi
                val args1 = message as List<Any?>
                val client = args1[0] as WebChromeClientProxyApi.WebChromeClientImpl
                val value = args1[1] as Boolean
                wrapped = try {
                    client.g = value
                    listOf(null)
                } catch (ex: Throwable) {
                    A4.g_2.y(ex)
                }
                reply.g(wrapped)
            }

            19 -> {
                val wrapped: List<Any?>
                val p0 = target as L0_2
                val args1 = message as List<Any?>
                val settings = args1[0] as WebSettings
                val support = args1[1] as Boolean
                wrapped = try {
                    settings.setBuiltInZoomControls(support)
                    listOf(null)
                } catch (ex: Throwable) {
                    A4.g_2.y(ex)
                }
                reply.g(wrapped)
            }

            else -> {
                val wrapped: List<Any?>
                val p0 = target as W0_2
                val args1 = message as List<Any?>
                val webViewIdArg = args1[0] as Long
                wrapped = try {
                    val instance = p0.a as y0_2
                    val registrar = instance.b
                    // The listener built from `p0` is registered under the id from the message.
                    registrar.a(webViewIdArg, W0_2.b_2(p0))
                    listOf(null)
                } catch (ex: Throwable) {
                    A4.g_2.y(ex)
                }
                reply.g(wrapped)
            }
        }
    }

    override fun test(result: Any?): Boolean {
        return DeviceConnector.q((target as P3.q_2), result)
    }

    override fun accept(result: Any?) {
        val res = target
        val input = result
        // Kinds 24 and 26 have their own targets. Every other kind is treated as
        // CharNotificationHandler input.
        when (kind) {
            24 -> PluginController.m((res as com.signify.hue.flutterreactiveble.e_2), input)
            26 -> ReactiveBleClient.a((res as P3.q_2), input)
            else -> CharNotificationHandler.b((res as com.signify.hue.flutterreactiveble.e_2), input)
        }
    }

    override fun invoke(value: Any?) {
        val builder = value as z0.w_2.b_2
        // Kind 4 passes `target` whole. Every other kind passes two fields of an h0_2.
        when (kind) {
            4 -> {
                builder.T(target as z0.q_2)
            }

            else -> {
                val host = target as h0_2
                builder.l(host.m, host.l)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        FirebaseMessaging.k((target as FirebaseMessaging), (result as J_2))
    }

    override fun f(): Any? {
        return (target as d5.d_2).b()
    }

    override fun g(response: Any?) {
        when (kind) {
            17 -> {
                val callback = target as Ea.h_2
                val channel = callback.b as (Any?) -> Unit

                // A list longer than one element means an error. Elements 0 and 1 are code and
                // message, and element 2 is nullable details.
                if (response is List<*>) {
                    if (response.size > 1) {
                        val error = Result.failure<String?>(
                            Ra.a_2(response[0] as String, response[1] as String, response[2] as String?)
                        )
                        channel(z0_2(error))
                    } else {
                        // A one-element list is success, and element 0 is the nullable string
                        // result.
                        channel(z0_2(Result.success(response[0] as String?)))
                    }
                } else {
                    // Any non-list response means the channel could not be reached. The error
                    // names the channel that failed.
                    val error = G_2.q(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onJsPrompt'.",
                        ""
                    )
                    channel(z0_2(error))
                }
            }

            else -> {
                val callback = target as (Any?) -> Unit

                val error: Result<Unit>
                if (response is List<*>) {
                    // Success returns early, so only the two error cases reach the call at the
                    // end.
                    if (response.size <= 1) {
                        callback(Result.success(Unit))
                        return
                    }
                    error = Result.failure(
                        Ra.a_2(response[0] as String, response[1] as String, response[2] as String?)
                    )
                } else {
                    error = G_2.q(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError'.",
                        ""
                    )
                }
                // Both error cases are delivered the same way, through this call with the
                // callback.
                B2.g_2.f(error, callback)
            }
        }
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        when (kind) {
            1 -> {
                val t = target as Ac.c_2
                val handler = t::globalMethodHandler
                // Any Throwable from the handler becomes an error reply, with the exception itself
                // as details.
                try {
                    handler(call, result)
                } catch (e: Throwable) {
                    result.error(
                        "Unexpected AndroidAudioError",
                        e.message,
                        e
                    )
                }
            }

            else -> {
                val e = target as MainActivity
                // Only this one method is served. Every other method gets notImplemented.
                if (call.method != "appToAppLaunchUrl") {
                    result.notImplemented()
                } else {
                    // Both URLs are required. A missing one throws here, before any reply is sent.
                    val appUa = call.argument<String>("alexaAppUrl")!!
                    val lwaUrl = call.argument<String>("lwaFallBackUrl")!!
                    // The app link is only used when a recent enough Alexa app is installed
                    val appInstalled = try {
                        // `getPackageInfo` throws NameNotFoundException when the package is
                        // absent, which counts as not installed and selects the fallback URL.
                        e.packageManager.getPackageInfo("com.amazon.dee.app", 0).longVersionCode > 866607211L
                    } catch (ex: PackageManager.NameNotFoundException) {
                        false
                    }
                    val request = if (appInstalled) {
                        Intent("android.intent.action.VIEW", Uri.parse(appUa))
                    } else {
                        Intent("android.intent.action.VIEW", Uri.parse(lwaUrl))
                    }
                    // `success(true)` is sent only after `startActivity` returns. If it throws,
                    // this branch sends no reply.
                    e.startActivity(request, null)
                    result.success(true)
                }
            }
        }
    }
}
