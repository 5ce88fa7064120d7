// Stand-in for a result of the ESP-Touch smart-config task (obfuscated as m4.c_2 in this build; the
// library is only on JitPack, not served here): a device that answered the round.
package m4;

import java.net.InetAddress;

public class c_2 implements a_2 {
    private final String mac;
    private final InetAddress address;

    public c_2(String mac, InetAddress address) {
        this.mac = mac;
        this.address = address;
    }

    @Override
    public String a() {
        return mac;
    }

    /** Whether the device was configured; a result is only made for a device that answered. */
    public boolean b() {
        return true;
    }

    @Override
    public InetAddress c() {
        return address;
    }
}
