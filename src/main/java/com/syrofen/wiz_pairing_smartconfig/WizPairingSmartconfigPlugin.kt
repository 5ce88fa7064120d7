/*
 * Runs ESP-Touch SmartConfig pairing for Flutter. A method channel accepts startPairing (ssid,
 * bssid, password) and stopPairing, and an event channel sends an ip/mac map for each newly paired
 * device. startPairing takes a Wi-Fi multicast lock and launches an IO coroutine that runs
 * EsptouchTask rounds one second apart. The rounds continue until stopPairing clears isEspScanning
 * and cancels the job and the current task. Devices are deduplicated by IP within one start call,
 * and events go out on the main thread.
 */
package com.syrofen.wiz_pairing_smartconfig

import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.MulticastLock
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.espressif.iot.esptouch.EsptouchResult
import com.espressif.iot.esptouch.EsptouchTask

class WizPairingSmartconfigPlugin : FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler {
    private lateinit var eventChannel: EventChannel
    private val EVENT_CHANNEL: String by lazy { "com.tao.wiz/esp-pairing-event" }

    private lateinit var methodChannel: MethodChannel
    private val METHOD_CHANNEL: String by lazy { "com.tao.wiz/esp-pairing" }
    private lateinit var mContext: Context
    var espPairingTask: EsptouchTask? = null
    var isEspScanning: Boolean = false
    private val uiThreadHandler = Handler(Looper.getMainLooper())
    private var multicastLock: MulticastLock? = null
    /**
     * Null while Dart has no active listener; devices found then produce no event.
     */
    private var _eventSink: EventSink? = null  // Store the sink when onListen is triggered

    private var espPairingJob: Job? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        mContext = flutterPluginBinding.applicationContext
        eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, EVENT_CHANNEL)
        methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, METHOD_CHANNEL)
        eventChannel.setStreamHandler(this)
        methodChannel.setMethodCallHandler(this)
    }

    override fun onListen(arguments: Any?, eventSink: EventSink?) {
        _eventSink = eventSink
    }

    override fun onCancel(arguments: Any?) {
        _eventSink = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        stopPairing()
        methodChannel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "startPairing" -> {
                // A missing argument answers with an error and returns before pairing starts;
                // result.error returns Unit, which is what lets the elvis operator return it.
                val ssid = call.argument<String>("ssid") ?: return result.error(
                        "INVALID", "SSID is not valid", null
                    )

                val bssid = call.argument<String>("bssid") ?: return result.error(
                        "INVALID", "BSSID is not valid", null
                    )

                val password = call.argument<String>("password") ?: return result.error(
                        "INVALID", "Wifi password is not valid", null
                    )

                // Success is sent at once; devices are reported later through the event channel.
                startPairing(mContext, ssid, bssid, password)
                result.success(null)
            }

            "stopPairing" -> {
                stopPairing()
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }

    private fun startPairing(context: Context, ssid: String, bssid: String, password: String) {
        // Held during pairing so Wi-Fi does not filter out multicast packets; stopPairing releases it.
        val wifi: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A lock still held from an earlier start is released before its reference is overwritten.
        multicastLock?.takeIf { it.isHeld }?.release()
        multicastLock = wifi.createMulticastLock("multicastLock")
        multicastLock?.setReferenceCounted(true)
        multicastLock?.acquire()

        // Local to this start call, so a new startPairing reports IPs seen earlier again.
        val detectedDevices = mutableSetOf<String>()

        espPairingJob = CoroutineScope(Dispatchers.IO).launch {
            isEspScanning = true
            while (isActive && isEspScanning) {
                try {
                    espPairingTask = EsptouchTask(context, ssid, bssid, password)
                    espPairingTask?.setTaskListener { device ->
                        Log.d("smartconfig", "Discovered device with IP ${device.inetAddress.hostAddress} and MAC ${device.bssid}")
                    }
                    // Uses ?. because stopPairing can set espPairingTask to null from the main
                    // thread while this round runs.
                    espPairingTask?.executeForResults()?.forEach { result: EsptouchResult ->
                        if (result.isSuc) {
                            val deviceIp = result.inetAddress.hostAddress!!

                            // add returns false for an IP already reported, so each device yields
                            // one event.
                            if (detectedDevices.add(deviceIp)) {
                                Log.d("smartconfig", "Successfully paired with device at IP ${result.inetAddress.hostAddress}")
                                val deviceMac = result.bssid
                                onDeviceFound(deviceIp, deviceMac)
                            } else {
                                Log.d("smartconfig", "Already paired with device at IP $deviceIp, ignoring duplicate")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failed round is logged, and the loop carries on after the delay.
                    Log.e("smartconfig", "Error during ESP-Touch pairing", e)
                } finally {
                    Log.d("smartconfig", "espPairingTask = null")
                    espPairingTask = null
                }
                // delay is also a cancellation point, so a cancelled job ends here even before
                // isEspScanning is seen as false.
                delay(1000)
            }
        }
    }

    private fun stopPairing() {
        // The multicast lock is released 10 seconds after stop, while the flag, the job and the
        // current task are stopped at once.
        Handler(Looper.getMainLooper()).postDelayed({
            multicastLock?.takeIf { it.isHeld }?.release()
        }, 10000)
        isEspScanning = false
        espPairingJob?.cancel() // Cancel the job outside the coroutine
        // Cancels the round that is blocked inside executeForResults.
        espPairingTask?.cancel()
        espPairingTask = null
    }

    /**
     * Called from the IO coroutine for each newly paired device; Dart receives a map with the keys
     * "ip" and "mac".
     */
    fun onDeviceFound(ip: String, mac: String) {
        // Ensure the eventSink is called on the main thread
        uiThreadHandler.post {
            _eventSink?.success(mapOf("ip" to ip, "mac" to mac))
        }
    }
}
