// Stand-in for a device that the ESP-Touch smart-config library reports (obfuscated as m4.a_2 in
// this build; the library is only on JitPack, not served here).
package m4;

import java.net.InetAddress;

public interface a_2 {
    /** The device's MAC address (its BSSID). */
    String a();

    /** The address the device took on the Wi-Fi network. */
    InetAddress c();
}
