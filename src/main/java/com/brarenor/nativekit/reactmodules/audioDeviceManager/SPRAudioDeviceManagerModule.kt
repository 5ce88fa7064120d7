/*
 * Bridges the native audio device manager to JavaScript, so scripts can list output devices, read
 * and switch the active one, and hear about changes. setup must run first: it creates the manager
 * and an observer that emits onAudioDeviceChanged events. Until then, or after cleanup clears the
 * manager, the query and choose methods reject with "audio device manager not available". Only
 * device names cross the bridge, and chooseAudioDevice maps a name back to a device by exact
 * match.
 */
package com.brarenor.nativekit.reactmodules.audioDeviceManager

import android.media.AudioManager
import audio.AudioDevice
import audio.AudioDeviceManager
import audio.AudioDeviceType
import audio.DeviceChangeObserver
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.modules.core.DeviceEventManagerModule

class SPRAudioDeviceManagerModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    /**
     * Null before setup and after cleanup. The query methods copy it into a local before checking
     * it.
     */
    private var audioDeviceManager: AudioDeviceManager? = null
    private var deviceChangeObserver: DeviceChangeObserver? = null
    private val reactContext: ReactContext = context

    override fun getName(): String {
        return "SPRAudioDeviceManager"
    }

    /**
     * Turns devices into their names and drops duplicates by AudioDevice equality, keeping
     * first-seen order, so two equal entries give one name.
     */
    private fun getAudioDevicesArray(devices: List<AudioDevice>): WritableArray {
        val audioDevices = Arguments.createArray()
        for (device in devices.distinct()) {
            audioDevices.pushString(device.name)
        }
        return audioDevices
    }

    /**
     * Does something only after setup has created both the manager and the observer.
     */
    private fun registerAudioDeviceListener() {
        if (audioDeviceManager != null) {
            audioDeviceManager!!.observers.add(deviceChangeObserver!!)
        }
    }

    @ReactMethod
    fun getAvailableAudioDevices(promise: Promise) {
        val audioDeviceManager = audioDeviceManager
        if (audioDeviceManager == null) {
            promise.reject("audio device manager not available");
            return;
        }
        val devices: List<AudioDevice> = audioDeviceManager.availableDevices()
        val audioDevices = getAudioDevicesArray(devices)
        promise.resolve(audioDevices)
    }

    @ReactMethod
    fun getSelectedAudioDevice(promise: Promise) {
        val audioDeviceManager = audioDeviceManager
        if (audioDeviceManager == null) {
            promise.reject("audio device manager not available");
            return;
        }
        val audioDevice = audioDeviceManager.selectedDevice()
        // Resolves null when the manager reports no selected device.
        promise.resolve(audioDevice?.name)
    }

    @ReactMethod
    fun setup(promise: Promise) {
        audioDeviceManager = AudioDeviceManager(reactApplicationContext)
        deviceChangeObserver = object: DeviceChangeObserver() {
            override fun onDevicesChanged(devices: ArrayList<AudioDevice>) {
                val event = Arguments.createMap()
                // The event carries the new device list together with whatever is selected at emit
                // time, so JavaScript gets both in one payload.
                event.putArray("availableAudioDevices", getAudioDevicesArray(devices));
                event.putString("selectedAudioDevice", audioDeviceManager!!.selectedDevice()?.name)

                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("onAudioDeviceChanged", event);
            }
        }
        registerAudioDeviceListener()
        promise.resolve("Success")
    }

    @ReactMethod
    fun cleanup() {
        if (audioDeviceManager != null) {
            // The observer is detached before the manager is dropped, so that manager no longer
            // holds this module's observer.
            audioDeviceManager!!.observers.remove(deviceChangeObserver!!)
        }
        audioDeviceManager = null
    }

    @ReactMethod
    fun chooseAudioDevice(device: String, promise: Promise) {
        // Without setup the promise is rejected. The first device whose name matches exactly wins.
        val devices: List<AudioDevice> = audioDeviceManager?.availableDevices()
            ?: return promise.reject("audio device manager not available");
        for (availableDevice in devices) {
            if (availableDevice.name == device) {
                val audioManager = audioDeviceManager!!.audioManager
                when (availableDevice.type) {
                    // For Bluetooth, the code switches to communication mode with the speakerphone
                    // off, then starts SCO and turns it on.
                    AudioDeviceType.BLUETOOTH -> {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.isSpeakerphoneOn = false
                        audioManager.startBluetoothSco()
                        audioManager.isBluetoothScoOn = true
                    }
                    AudioDeviceType.SPEAKER -> {
                        audioManager.stopBluetoothSco()
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.isBluetoothScoOn = false
                        audioManager.isSpeakerphoneOn = true
                    }

                    else -> {
                        // Any other device type turns off both SCO and the speakerphone in
                        // communication mode, which leaves routing to the platform's non-speaker
                        // default.
                        audioManager.stopBluetoothSco()
                        audioManager.isBluetoothScoOn = false
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.isSpeakerphoneOn = false
                    }
                }
                promise.resolve("Success")
                return
            }
        }
        // Reached only when no available device has exactly that name. This rejection carries a
        // Throwable, unlike the missing-manager case, which passes a message string.
        promise.reject(Throwable("No device found"))
    }
}
