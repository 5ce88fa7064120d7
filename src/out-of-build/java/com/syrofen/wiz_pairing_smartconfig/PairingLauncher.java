package com.syrofen.wiz_pairing_smartconfig;

public final class PairingLauncher {

    public static void startPairing(m4.a_2 discoveredDevice) {
        // Hands the device straight to logDiscoveredDevice and does nothing else.
        WizPairingSmartconfigPlugin$startPairing$1.logDiscoveredDevice(discoveredDevice);
    }
}
