/*
 * Passes a discovered Esptouch result directly to
 * WizPairingSmartconfigPlugin$startPairing$1.logDiscoveredDevice.
 */
package com.syrofen.wiz_pairing_smartconfig;

public final class PairingLauncher {

    public static void startPairing(com.espressif.iot.esptouch.IEsptouchResult discoveredDevice) {
        WizPairingSmartconfigPlugin$startPairing$1.logDiscoveredDevice(discoveredDevice);
    }
}
