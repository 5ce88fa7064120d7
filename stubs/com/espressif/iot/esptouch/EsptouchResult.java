// Stand-in for a result of the ESP-Touch smart-config task (the library is only on JitPack, not
// served here): a device that answered the round.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public class EsptouchResult implements IEsptouchResult {
    private final String mac;
    private final InetAddress address;

    public EsptouchResult(String mac, InetAddress address) {
        this.mac = mac;
        this.address = address;
    }

    @Override
    public String getBssid() {
        return mac;
    }

    /** Whether the device was configured; a result is only made for a device that answered. */
    public boolean isSuc() {
        // Fixed as true here, whereas the library's results report false for a failed round.
        return true;
    }

    @Override
    public InetAddress getInetAddress() {
        return address;
    }
}
