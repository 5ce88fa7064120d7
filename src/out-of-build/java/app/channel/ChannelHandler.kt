/*
 * Routes many unrelated callback interfaces through one class: each instance holds a case number
 * and a target object, and each method casts target to the type that method or case expects before
 * delegating. The channel-message path reads positional arguments, calls the host API that caseId
 * selects, and replies with a one-element result list or a wrapped error. sendRequest writes a
 * JSON batch as a gzip-compressed HTTP POST and turns network, encoding, redirect and status
 * outcomes into an HttpResponse value. The remaining methods pass stream buffers, stream values,
 * player events, marker clicks, task results and a scheduling pass to the target. If the target
 * does not match what a case expects, the first `as` cast throws ClassCastException.
 */
package app.channel

import android.net.http.SslCertificate
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import billing.BillingApiImpl
import billing.Messages
import billing.QueryReply
import billing.ResultCallback
import billing.Translator
import billing.client.ProductQuery
import billing.listeners.ProductDetailsHandler
import ble.connection.ConnectionFilter
import com.signify.hue.flutterreactiveble.PluginController
import com.signify.hue.flutterreactiveble.ble.DeviceConnector
import connection.ConnectionPlugin
import encoding.EncodingException
import encoding.json.JsonEncoderConfig
import encoding.json.JsonValueWriter
import errors.ErrorWrapper
import hostapi.HostApiHandler
import hostapi.HostMessages
import maps.ChannelReply
import maps.ClusterClickHandler
import maps.Convert
import maps.MapsMessages
import maps.MarkerItem
import maps.cluster.MarkerCluster
import maps.clustering.ClusterRenderer
import maps.model.MapMarker
import maps.view.MapClient
import media.core.DataBuffer
import media.core.MessageQueue
import media.engine.PlayerImpl
import media.events.ListenerSet
import media.parsing.MessageReader
import media.playback.PlaybackAttributes
import media.playback.Player
import media.tracks.TrackHolder
import messaging.MessageChannel
import messaging.Reply
import pigeon.PigeonHelper
import preferences.AsyncPreferencesApi
import preferences.LegacyPreferencesApi
import preferences.LegacyPreferencesMessages
import preferences.PreferencesOptions
import reactive.ValueConsumer
import reactive.ValuePredicate
import tasks.CompletionListener
import tasks.PendingTask
import toggle.ToggleApi
import transport.backend.HttpBackend
import transport.logging.Logging
import transport.model.LogResponse
import transport.scheduling.WorkStarter
import transport.sync.SyncGuard
import webview.ChromeClientApi
import webview.InstanceManagerApi
import webview.ProxyApiRegistrar
import webview.SettingsApi
import webview.SslDNameApi
import webview.StorageApi
import webview.WebViewApi
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback object; [caseId] selects which behaviour applies to [target].
 */
class ChannelHandler(@JvmField val caseId: Int, @JvmField val target: Any?) :
    MessageChannel.MessageHandler<Any?>,
    MessageQueue.MessageConsumer,
    CompletionListener<Any?>,
    MapClient.OnMarkerClickListener,
    SyncGuard.CriticalSection<Any?>,
    ValueConsumer<Any?>,
    ValuePredicate<Any?>,
    ListenerSet.Event<Any?> {

    override fun consume(presentationTime: Long, buffer: DataBuffer) {
        // Target must be a TrackHolder. The timestamp and buffer are passed on unchanged, together
        // with the holder's outputs.
        MessageReader.consume(presentationTime, buffer, (target as TrackHolder).outputs)
    }

    override fun accept(value: Any?) {
        // Case 20 goes to PluginController and every other caseId goes to DeviceConnector. In both
        // branches the target must be an RxCallback.
        when (caseId) {
            20 -> PluginController.i(target as RxCallback, value)
            else -> DeviceConnector.E(target as RxCallback, value)
        }
    }

    @Throws(IOException::class)
    fun sendRequest(input: Any?): HttpBackend.HttpResponse {
        val request = input as HttpBackend.HttpRequest
        val backend = target as HttpBackend
        val url = request.url
        val requestTag = "TRuntime." + "CctTransportBackend"
        // The tag is built by concatenation and the URL is logged only when INFO is enabled for
        // that tag.
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so the 3xx branch below can hand the Location
        // back to the caller instead.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // These headers declare the gzip body written below and ask for a gzip reply. The reply is
        // only unwrapped when the server echoes Content-Encoding gzip.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Catch order matters here. ConnectException and UnknownHostException are both
        // IOExceptions, so they must come before the general IOException catch to map to 500
        // rather than 400.
        try {
            // Both streams are closed by use, inner first. Closing the gzip stream writes its
            // trailer before responseCode is read below.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.dataEncoder
                    val batch = request.batch
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.jsonConfig as JsonEncoderConfig
                    // The writer takes the object, value and fallback encoders and the
                    // null-skipping flag from the encoder's JSON config, so the batch is
                    // serialized exactly as that config defines.
                    val valueWriter = JsonValueWriter(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues,
                    )
                    valueWriter.add(batch)
                    // finish completes the JSON document, and flush pushes the buffered characters
                    // into the gzip stream before use closes it.
                    valueWriter.finish()
                    valueWriter.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpBackend.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpBackend.HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpBackend.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpBackend.HttpResponse(400, null, 0L)
        }
        // Reading responseCode waits for the server's reply. An IOException thrown here is not
        // caught.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"),
        )
        // Example: a 307 skips this block and returns the Location URL with a zero wait. A 404
        // returns (404, null, 0). A 200 parses the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpBackend.HttpResponse(responseCode, null, 0L)
            }
            return connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use { input ->
                    val nextRequestMillis =
                        LogResponse.fromJson(BufferedReader(InputStreamReader(input))).nextRequestWaitMillis
                    HttpBackend.HttpResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        // If the Location header is missing, null reaches the URL constructor, which throws
        // MalformedURLException; that is an IOException, so it propagates.
        return HttpBackend.HttpResponse(responseCode, URL(location), 0L)
    }

    @Suppress("UNCHECKED_CAST")
    fun sendPurchase(billingResult: com.android.billingclient.api.a_2) {
        val platformResult = Translator.toPlatformResult(billingResult)
        val response = Messages.PlatformResponse()
        response.billingResult = platformResult
        response.details = ""
        (target as ResultCallback<Messages.PlatformResponse>).success(response)
    }

    override fun onComplete(task: PendingTask<Any?>) {
        // Target must be a ConnectionPlugin.Handler.
        val handler = target as ConnectionPlugin.Handler
        if (task.isSuccessful()) {
            val session = handler.activeConnection.session
            // On success the session must be non-null; otherwise requireNonNull throws before
            // close. The session is closed before the field is cleared.
            Objects.requireNonNull(session)
            session.close()
            handler.activeConnection = null
        } else {
            // A failed task leaves activeConnection untouched and only sends a status event.
            handler.sendEvent("status", "Failed to disconnect.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        val host = target
        when (caseId) {
            0 -> {
                // eventData and the host cast are not used further, and the Result is built as a
                // failure. So the reply is always the wrapped "unimplemented" error.
                val args = message as List<Any?>
                val eventData = args[0] as Map<String, String?>
                host as MeasurementApi
                val error = Result.failure<Unit>(
                    PlatformError(
                        "unimplemented",
                        "initiateOnDeviceConversionMeasurement is only available on iOS.",
                    ),
                ).exceptionOrNull()
                if (error != null) {
                    reply.reply(ErrorUtils.wrapError(error))
                } else {
                    reply.reply(listOf(null))
                }
            }

            4 -> {
                // Without a billing client the error is sent at once. Otherwise the reply is
                // deferred: QueryReply carries the products list and the reply into
                // ProductDetailsHandler.
                val products = ArrayList<Any?>()
                val productList = (message as ArrayList<Any?>)[0] as List<Any?>
                val callback = QueryReply(products, reply)
                val api = host as BillingApiImpl
                if (api.billingClient == null) {
                    reply.reply(Messages.wrapError(BillingApiImpl.clientMissingError()))
                } else {
                    try {
                        val builder = ProductQuery.Builder()
                        builder.setProducts(Translator.toProductList(productList))
                        // A null product list after translation becomes an
                        // IllegalArgumentException, which the catch below turns into a reply.
                        if (builder.products == null) {
                            throw IllegalArgumentException("Product list must be set to a non empty list.")
                        }
                        val query = ProductQuery(builder)
                        api.billingClient.queryProductDetails(query, ProductDetailsHandler(api, callback))
                    } catch (e: RuntimeException) {
                        val error = Messages.wrapError(
                            Messages.BillingError("error", e.message, Log.getStackTraceString(e)),
                        )
                        callback.reply.reply(error)
                    }
                }
            }

            6 -> {
                val api = host as HostApiHandler
                var wrapped = ArrayList<Any?>()
                val request = (message as ArrayList<Any?>)[0] as HostMessages.Request
                try {
                    // The handler's result sits at index 0. Any Throwable replaces the whole list
                    // with the wrapped error.
                    wrapped.add(0, api.handle(request))
                } catch (e: Throwable) {
                    wrapped = HostMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            7 -> {
                val api = host as LegacyPreferencesApi
                var wrapped = ArrayList<Any?>()
                val key = (message as ArrayList<Any?>)[0] as String
                try {
                    // The value returned by commit becomes the reply for removing the key.
                    wrapped.add(0, api.preferences.edit().remove(key).commit())
                } catch (e: Throwable) {
                    wrapped = LegacyPreferencesMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            8 -> {
                val api = host as AsyncPreferencesApi
                val args = message as List<Any?>
                val key = args[0] as String
                val options = args[1] as PreferencesOptions
                val result: List<Any?>
                result = try {
                    // The key is read using the options passed as the second argument.
                    listOf(api.readValue(key, options))
                } catch (e: Throwable) {
                    PigeonHelper.wrapError(e)
                }
                reply.reply(result)
            }

            11 -> {
                val api = host as InstanceManagerApi
                val identifier = (message as List<Any?>)[0] as Long
                val result: List<Any?>
                result = try {
                    (api.registrar as ProxyApiRegistrar).instanceManager.remove(
                        identifier,
                        InstanceManagerApi.RemovalCallback(api),
                    )
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorWrapper.wrapError(e)
                }
                reply.reply(result)
            }

            12 -> {
                val api = host as SslDNameApi
                val name = (message as List<Any?>)[0] as SslCertificate.DName
                val result: List<Any?>
                result = try {
                    // Replies with the certificate name's uName property.
                    listOf(name.uName)
                } catch (e: Throwable) {
                    ErrorWrapper.wrapError(e)
                }
                reply.reply(result)
            }

            13 -> {
                val api = host as ChromeClientApi
                val args = message as List<Any?>
                val impl = args[0] as ChromeClientApi.ChromeClientImpl
                val enabled = args[1] as Boolean
                val result: List<Any?>
                result = try {
                    // Sets the impl's callbackEnabled flag to the Boolean passed in the second
                    // argument.
                    impl.callbackEnabled = enabled
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorWrapper.wrapError(e)
                }
                reply.reply(result)
            }

            14 -> {
                val api = host as SettingsApi
                val args = message as List<Any?>
                val settings = args[0] as WebSettings
                val enabled = args[1] as Boolean
                val result: List<Any?>
                result = try {
                    // Applies the second argument to setLoadWithOverviewMode on the WebSettings
                    // passed first.
                    settings.setLoadWithOverviewMode(enabled)
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorWrapper.wrapError(e)
                }
                reply.reply(result)
            }

            15 -> {
                val api = host as StorageApi
                val storage = (message as List<Any?>)[0] as WebStorage
                val result: List<Any?>
                result = try {
                    // Clears all data in the WebStorage instance passed in the message.
                    storage.deleteAllData()
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorWrapper.wrapError(e)
                }
                reply.reply(result)
            }

            16 -> {
                val api = host as WebViewApi
                val view = (message as List<Any?>)[0] as WebView
                val result: List<Any?>
                result = try {
                    // Calls goForward on the WebView passed in the message.
                    view.goForward()
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorWrapper.wrapError(e)
                }
                reply.reply(result)
            }

            else -> {
                // Any caseId not matched above lands here, so such handlers must be paired with a
                // ToggleApi target.
                val api = host as ToggleApi
                val toggleMessage = (message as List<Any?>)[0] as ToggleMessage
                val result: List<Any?>
                result = try {
                    api.toggle(toggleMessage)
                    listOf(null)
                } catch (e: Throwable) {
                    ToggleUtils.wrapError(e)
                }
                reply.reply(result)
            }
        }
    }

    override fun execute(): Any? {
        // Passes each active context from the event store to the work scheduler with a second
        // argument of 1. There is no result, so the method returns null.
        val starter = target as WorkStarter
        for (context in starter.eventStore.loadActiveContexts()) {
            starter.workScheduler.schedule(context, 1)
        }
        return null
    }

    override fun onMarkerClick(marker: MapMarker): Boolean {
        // Always returns false. Nothing is sent when there is no click listener or when the
        // cluster has no items.
        val renderer = target as ClusterRenderer
        val listener = renderer.clickListener
        if (listener != null) {
            val cluster = renderer.markerClusters.byMarker[marker] as MarkerCluster
            val handler = listener as ClusterClickHandler
            if (cluster.getSize() > 0) {
                // The first item's clusterManagerId tags the converted cluster. This is why the
                // size check above must come first.
                val platformCluster = Convert.toPlatformCluster(
                    (cluster.getItems().toTypedArray()[0] as MarkerItem).clusterManagerId,
                    cluster,
                )
                val helper = PigeonHelper(4)
                val api = handler.flutterApi
                val channelName =
                    "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onClusterTap" + api.messageChannelSuffix
                val codec = MapsMessages.MapsCodec.INSTANCE
                val messenger = api.binaryMessenger
                val channel = MessageChannel<Any?>(messenger, channelName, codec, null)
                val list = Collections.singletonList(platformCluster)
                // The single cluster is sent inside a mutable ArrayList, and ChannelReply with
                // PigeonHelper(4) handles the answer.
                channel.send(ArrayList(list), ChannelReply(helper, channelName))
            }
        }
        return false
    }

    override fun invoke(value: Any?) {
        // Case 1 sends the target's playback attributes. Every other case sends the metadata of
        // the player behind the target's InternalListener.
        val listener = value as Player.Listener
        when (caseId) {
            1 -> listener.onAttributesChanged(target as PlaybackAttributes)
            else -> listener.onMetadataChanged((target as PlayerImpl.InternalListener).player.metadata)
        }
    }

    override fun test(value: Any?): Boolean {
        // Target must be a ConnectionFilter. The delegate's Boolean is returned unchanged.
        return DeviceConnector.s(target as ConnectionFilter, value)
    }
}
