/*
 * Bridges Flutter to the native SmartConfig pairing: a method channel accepts startPairing and
 * stopPairing, and an event channel streams each discovered device to Dart as a map with ip and
 * mac keys. Starting acquires a Wi-Fi multicast lock and passes the phone's own IPv4 address to
 * the native routine. Stopping halts the native routine at once but releases the lock ten seconds
 * later.
 */
package com.lormeza.wiz_pairing_smartconfig

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class WizPairingSmartconfigPlugin : FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler {
    /**
     * These names must match those used on the Dart side, or calls and events never arrive.
     */
    private val METHOD_CHANNEL: String by lazy { "com.tao.wiz/esp-pairing" }
    private val EVENT_CHANNEL: String by lazy { "com.tao.wiz/esp-pairing-event" }

    private lateinit var eventChannel : EventChannel
    private lateinit var methodChannel : MethodChannel
    private lateinit var mContext: Context

    /**
     * Replaced on each start and released on stop after a delay.
     */
    private var multicastLock: WifiManager.MulticastLock? = null

    /**
     * Set by onListen and cleared by onCancel; while null, discovered devices are dropped.
     */
    private var _eventSink: EventChannel.EventSink? = null
    private val uiThreadHandler: Handler = Handler(Looper.getMainLooper())

    private fun startPairing(ssid: String, password: String) {
        val wifi: WifiManager = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Releases a lock left over from an earlier start, so repeated starts do not leave it
        // held.
        multicastLock?.takeIf { it.isHeld }?.release()
        multicastLock = wifi.createMulticastLock("multicastLock")
        // Reference counting means each acquire needs one release; only one acquire is made per
        // lock.
        multicastLock?.setReferenceCounted(true)
        multicastLock?.acquire()

        SmartConfigPairing.INSTANCE.initLogging()
        // If Wi-Fi has no address, getIpAddress returns 0 and this yields 0.0.0.0.
        val ipAddress: String = Formatter.formatIpAddress(wifi.connectionInfo.getIpAddress())

        // Invoked from native code, so onDeviceFound hands the result to the main thread.
        val callback = object : SmartConfigPairing.DeviceDiscoveredCallback {
            override fun apply(ip: String, mac: String) {
                Log.d("smartconfig", "Discovered device with ip " + ip + " and mac " + mac)
                onDeviceFound(ip, mac)
            }
        }

        SmartConfigPairing.INSTANCE.startPairing(ssid, password, ipAddress, callback);
    }

    private fun stopPairing() {
        // Release the multicast lock after a 10 s delay
        Handler(Looper.getMainLooper()).postDelayed({
            // The isHeld check matters because releasing an unheld reference-counted lock throws.
            if (multicastLock != null && multicastLock!!.isHeld) {
                multicastLock?.release()
            }
        }, 10000)
        SmartConfigPairing.INSTANCE.stopPairing()
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        mContext = flutterPluginBinding.applicationContext
        eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, EVENT_CHANNEL)
        methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, METHOD_CHANNEL)

        eventChannel.setStreamHandler(this);
        methodChannel.setMethodCallHandler(this);
    }

    override fun onCancel(arguments: Any?) {
        _eventSink = null;
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Also stops native pairing if Dart never called stopPairing; the delayed release still
        // fires later.
        stopPairing()
        methodChannel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null);
    }

    public fun onDeviceFound(ip: String, mac: String) {
        // Flutter requires event sink calls on the main thread.
        uiThreadHandler.post{
            _eventSink?.success(mapOf("ip" to ip, "mac" to mac))
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        this._eventSink = events;
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method)  {
            "startPairing" -> {
                val ssid: String? = call.argument<String>("ssid")
                // A missing argument reads as null and is rejected; an empty string passes.
                if (ssid == null) {
                    result.error("INVALID", "SSID is not valid", null)
                    return
                }
                val password: String? = call.argument<String>("password")
                if (password == null) {
                    result.error("INVALID", "Wifi password is not valid", null)
                    return
                }
                startPairing(ssid, password)
                // Reported only after the native startPairing call returns.
                result.success(null)
            }
            "stopPairing" -> {
                stopPairing()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
