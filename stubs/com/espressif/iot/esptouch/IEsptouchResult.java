// Stand-in for a device that the ESP-Touch smart-config library reports (the library is only on
// JitPack, not served here).
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    /** The device's MAC address (its BSSID). */
    String getBssid();

    /** The address the device took on the Wi-Fi network. */
    InetAddress getInetAddress();
}
