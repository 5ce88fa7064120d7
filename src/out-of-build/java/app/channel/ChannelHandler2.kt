/*
 * Routes platform-channel traffic to one of many host objects, chosen by the integer mode fixed at
 * construction, with target holding the host, callback or name for that mode. In onMessage, each
 * mode casts the incoming message to an argument list, calls its host and replies with a list: the
 * result alone on success, or the list built by that host's wrapError on failure. Modes 0 and 1
 * run their work on the Firebase cached thread pool and reply only when the task completes.
 * onReply decodes replies that come back the other way, and the remaining methods serve the
 * Matcher, EnumMapFactory and billing paths. Mode and target must agree, since every branch casts
 * target unchecked and a mismatch throws ClassCastException before any reply is sent.
 */
package app.channel

import android.net.http.SslCertificate
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import app.channels.ChannelErrors
import billing.Codes
import billing.Errors
import billing.Pipe
import billing.Session
import codec.Keys
import codec.Keys.Matcher
import codec.Message
import com.android.billingclient.api.BillingResult
import com.signify.hue.flutterreactiveble.PluginController
import concurrent.TaskRunnable
import errors.ProxyErrors
import firebase.ListReply
import firebase.PluginHost
import functions.Marker
import hostapi.FlagApi
import hostapi.FlagReply
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import json.ChannelException
import json.construct.EnumMapFactory
import listeners.ResultListener
import lookup.LookupApi
import lookup.LookupErrors
import maps.Renderer
import maps.RendererHost
import maps.ReplyWrapper
import mapsdk.Initializer
import media.Settings
import messaging.MessageChannel.MessageHandler
import messaging.MessageChannel.ReplyHandler
import messaging.Reply
import prefs.AsyncPreferencesApi
import prefs.PreferencesApi
import prefs.PreferencesErrors
import prefs.PreferencesOptions
import resolution.Resolver
import resolver.ResolverApi
import resolver.ResolverErrors
import results.ResultsChain
import tasks.TaskSource
import webview.ApiError
import webview.CookieManagerApi
import webview.CookieManagerProxyApi
import webview.ProxyApiRegistrar
import webview.SslCertificateProxyApi
import webview.SslErrorHandlerProxyApi
import webview.WebSettingsProxyApi

class ChannelHandler2(
	@JvmField val mode: Int,
	@JvmField val target: Any?
) : Matcher, ReplyHandler, MessageHandler, EnumMapFactory, Marker
{
	// Builds a mode 3 handler whose target is the channel name; onReply later passes that name to
	// Renderer.release.
	constructor(
		errors: messages.Errors,
		channelName: String
	) : this(3, channelName)

	// Returns 1 only when the topic equals the settings name or Keys.key(settings) and
	// isValid(settings, false) passes; a matching topic on an invalid message still yields 0.
	override fun matches(candidate: Any?): Int
	{
		val message = candidate as Message

		val settings = target as Settings
		val name = settings.name
		val topic = message.topic
		return if ((topic != name && topic != Keys.key(settings)) || !message.isValid(settings, false)) 0 else 1
	}
	override fun accept(
		value: Any?
	)
	{
		PluginController.l(target as com.signify.hue.flutterreactiveble.a_2, value)
	}
	override fun onMessage(
		message: Any?,
		reply: Reply
	)
	{
		// Each branch reads positional arguments from message, so a list shorter than a branch
		// expects throws before the try blocks and no reply is sent.
		when (mode)
		{
			0 ->
			{
				@Suppress("UNCHECKED_CAST")
				val map = (message as List<*>)[0] as Map<String, Boolean?>
				// The reply is sent by CompletionListener when the task finishes on the pool
				// thread, not by this method.
				val callback = ReplyCallback(0, reply)
				val host = target as FirebaseSettingsApi
				val completion = TaskSource<Any?>()
				FlutterFirebasePlugin.cachedThreadPool.execute(SettingsRunnable(map, host, completion, 0))
				val task = completion.task
				task.addCompleteListener(CompletionListener(host, callback))
			}

			1 ->
			{
				val list = ArrayList<Any?>()
				val listReply = ListReply(list, reply)
				val host = target as PluginHost
				val completion = TaskSource<Any?>()
				// TaskRunnable gets the host, the value 1 and the TaskSource; ResultListener
				// answers through listReply once that task completes.
				FlutterFirebasePlugin.cachedThreadPool.execute(TaskRunnable(host, 1, completion))
				val listener = ResultListener(2, listReply)
				completion.task.addCompleteListener(listener)
			}

			4 ->
			{
				val list = ArrayList<Any?>()
				val args = message as ArrayList<*>
				var rendererCode = 0
				val requested = args[0] as Renderer.Mode?
				val wrapper = ReplyWrapper(list, reply)
				val host = target as RendererHost
				// Only the first call while the host is uninitialized proceeds; parking the
				// wrapper in the static RendererHost.pending makes every later call take the error
				// branch, even before initialization finishes.
				if (!host.initialized && RendererHost.pending == null)
				{
					RendererHost.pending = wrapper
					// First mode maps to 1, second to 2, anything else to 0.
					if (requested != null)
					{
						val ordinal = requested.ordinal
						if (ordinal != 0)
						{
							if (ordinal == 1)
							{
								rendererCode = 2
							}
						}
						else
						{
							rendererCode = 1
						}
					}
					// No reply is sent here; the parked wrapper in RendererHost.pending is left to
					// answer.
					Initializer.start(host.context, rendererCode, host)
				}
				else
				{
					wrapper.error(
						Renderer.Failure(
							"Renderer already initialized",
							"Renderer initialization called multiple times",
							null
						)
					)
				}
			}

			5 ->
			{
				// FlagApi.Host receives the reply wrapper and answers on its own; this branch has
				// no try block, so an exception from setFlag is not turned into an error reply.
				val list = ArrayList<Any?>()
				val args = message as ArrayList<*>
				val key = args[0] as String?
				val flag = args[1] as Boolean?
				val flagReply = FlagReply(list, reply)
				(target as FlagApi.Host).setFlag(key, flag, flagReply)
			}

			6 ->
			{
				val session = target as Session
				var list: ArrayList<Any?> = ArrayList()
				try
				{
					val connection = session.connection
					// The field is cleared only after close returns, so a failing close leaves the
					// connection set and replies with the wrapped error.
					if (connection != null)
					{
						connection.close()
						session.connection = null
					}
					// With no open connection the call still succeeds and replies [null].
					list.add(0, null)
				}
				catch (e: Throwable)
				{
					list = Errors.wrapError(e)
				}
				reply.reply(list)
			}

			8 ->
			{
				val api = target as PreferencesApi
				var list: ArrayList<Any?> = ArrayList()
				val args = message as ArrayList<*>
				val key = args[0] as String?
				val values = args[1] as List<*>?
				try
				{
					// The stored string is the fixed prefix followed by the encoded list, and the
					// reply carries commit's Boolean result rather than null.
					list.add(
						0,
						api.preferences.edit()
							.putString(key, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + api.listEncoder.encode(values)).commit()
					)
				}
				catch (e: Throwable)
				{
					list = PreferencesErrors.wrapError(e)
				}
				reply.reply(list)
			}

			9 ->
			{
				val api = target as AsyncPreferencesApi
				val args = message as List<*>
				@Suppress("UNCHECKED_CAST")
				val keys = args[0] as List<String>?
				val options = args[1] as PreferencesOptions
				val result: List<Any?> = try
				{
					api.clear(keys, options)
					listOf(null)
				}
				catch (e: Throwable)
				{
					messages.Errors.wrapError(e)
				}
				reply.reply(result)
			}

			10 ->
			{
				val api = target as LookupApi
				var list: ArrayList<Any?> = ArrayList()
				val key = (message as ArrayList<*>)[0] as String?
				try
				{
					// Whatever lookup returns, including null, becomes the single element of the
					// reply.
					list.add(0, api.lookup(key))
				}
				catch (e: Throwable)
				{
					list = LookupErrors.wrapError(e)
				}
				reply.reply(list)
			}

			11 ->
			{
				var list: ArrayList<Any?> = ArrayList()
				val args = message as ArrayList<*>
				val first = args[0] as String?
				val second = args[1] as String?
				val api = target as ResolverApi
				try
				{
					// A null second argument picks the single-argument resolver; otherwise both
					// strings go to the pair resolver, e.g. ["a", null] calls resolve("a").
					list.add(
						0,
						if (second == null) (api.components.singleSource.delegate as Resolver).resolve(first)
						else (api.components.pairSource.delegate as Resolver).resolveWith(first, second)
					)
				}
				catch (e: Throwable)
				{
					list = ResolverErrors.wrapError(e)
				}
				reply.reply(list)
			}

			13 ->
			{
				// Registers the shared CookieManager instance under the identifier given in the
				// message.
				val api: CookieManagerApi = target as CookieManagerProxyApi
				val identifier = (message as List<*>)[0] as Long
				val result: List<Any?> = try
				{
					(api.registrar as ProxyApiRegistrar).instanceManager.addInstance(identifier, CookieManager.getInstance())
					listOf(null)
				}
				catch (e: Throwable)
				{
					ProxyErrors.wrapError(e)
				}
				reply.reply(result)
			}

			14 ->
			{
				// The cast only checks the target's type; the certificate itself arrives as the
				// first argument and its issuedTo name is the reply.
				target as SslCertificateProxyApi
				val certificate = (message as List<*>)[0] as SslCertificate
				val result: List<Any?> = try
				{
					listOf(certificate.issuedTo)
				}
				catch (e: Throwable)
				{
					ProxyErrors.wrapError(e)
				}
				reply.reply(result)
			}

			15 ->
			{
				// The SslErrorHandler arrives in the message; proceed is called on it and [null]
				// is returned.
				target as SslErrorHandlerProxyApi
				val handler = (message as List<*>)[0] as SslErrorHandler
				val result: List<Any?> = try
				{
					handler.proceed()
					listOf(null)
				}
				catch (e: Throwable)
				{
					ProxyErrors.wrapError(e)
				}
				reply.reply(result)
			}

			else ->
			{
				// Every mode not listed above ends up here, so the message must be [WebSettings,
				// Boolean].
				target as WebSettingsProxyApi
				val args = message as List<*>
				val settings = args[0] as WebSettings
				val enabled = args[1] as Boolean
				val result: List<Any?> = try
				{
					settings.setGeolocationEnabled(enabled)
					listOf(null)
				}
				catch (e: Throwable)
				{
					ProxyErrors.wrapError(e)
				}
				reply.reply(result)
			}
		}
	}
	fun sendBillingResult(
		result: BillingResult
	)
	{
		// Codes.toCode maps the billing result to a response code; the detail goes out with an
		// empty message through the Pipe held in target.
		val code: Errors.ResponseCode = Codes.toCode(result)
		val detail = Errors.Detail()
		detail.code = code
		detail.message = ""
		(target as Pipe).send(detail)
	}
	override fun createEnumMap(): Any
	{
		// target must be a parameterized type whose first type argument is a Class, as in
		// EnumMap<K, V> with K a concrete enum; anything else throws ChannelException.
		val type: Type = target as Type
		if (type !is ParameterizedType)
		{
			throw ChannelException("Invalid EnumMap type: $type")
		}
		else
		{
			val keyType = type.actualTypeArguments[0]
			if (keyType !is Class<*>)
			{
				throw ChannelException("Invalid EnumMap type: $type")
			}
			else
			{
				// The key type is erased at runtime; the map takes its constants from keyType.
				@Suppress("UNCHECKED_CAST")
				return EnumMap<Thread.State, Any?>(keyType as Class<Thread.State>)
			}
		}
	}
	override fun onReply(
		value: Any?
	)
	{
		when (mode)
		{
			3 ->
			{
				// In mode 3 a list of two or more elements is read as [code, message, details], a
				// list of one or none does nothing, and any non-list value releases the renderer
				// named by target.
				if (value is List<*>)
				{
					if (value.size > 1)
					{
						val code = value[0] as String?
						val message = value[1] as String?
						val details = value[2]
						Renderer.Failure(code, message, details)
					}
				}
				else
				{
					Renderer.release(target as String)
				}
			}

			else ->
			{
				@Suppress("UNCHECKED_CAST")
				val callback = target as (Result<Unit>) -> Unit
				val failure: Result<Unit>
				// A list of zero or one element means success; a longer list is read as [code,
				// message, details] and becomes an ApiError; any other value, including null, is
				// treated as a failed connection on the onPageStarted channel.
				if (value is List<*>)
				{
					if (value.size <= 1)
					{
						callback(Result.success(Unit))
						return
					}
					val code = value[0] as String
					val message = value[1] as String
					val details = value[2] as String?
					failure = Result.failure(ApiError(code, message, details))
				}
				else
				{
					failure = ChannelErrors.connectionFailure(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted'.",
						""
					)
				}

				// Both failure kinds reach the callback through ResultsChain.deliver, while
				// success is passed to it directly above.
				ResultsChain.deliver(failure, callback)
			}
		}
	}
}
