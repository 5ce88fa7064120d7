/*
 * Declares a JNA mapping of the native smartconfig library, whose startPairing reports each
 * discovered device's IP and MAC back through DeviceDiscoveredCallback.apply.
 */
package com.lormeza.wiz_pairing_smartconfig

import com.sun.jna.Callback
import com.sun.jna.Library
import com.sun.jna.Native

interface SmartConfigPairing : Library {
    fun startPairing(ssid: String, passwd: String, listenToIp: String, callback: DeviceDiscoveredCallback)
    fun stopPairing()

    fun initLogging()

    interface DeviceDiscoveredCallback : Callback {
        fun apply(ip: String, mac: String)
    }

    companion object {
        val JNA_LIBRARY_NAME = "smartconfig"

        /**
         * Native.load throws an error if the native library cannot be found.
         */
        val INSTANCE: SmartConfigPairing = Native.load(
            JNA_LIBRARY_NAME,
            SmartConfigPairing::class.java
        )
    }
}
