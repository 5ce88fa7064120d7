// Stand-in for the ESP-Touch smart-config task (obfuscated as m4.b_2 in this build; the library is
// only on JitPack, not served here). It sends nothing over Wi-Fi: the devices that answer a round
// are those that whoever runs it (a test) puts in `answering`.
package m4;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class b_2 {
    /** The devices in range that answer each round. */
    public static final List<c_2> answering = new CopyOnWriteArrayList<>();

    private Consumer<a_2> listener;
    private volatile boolean cancelled;

    public b_2(Context context, String ssid, String bssid, String password) {
    }

    public void setTaskListener(Consumer<a_2> listener) {
        this.listener = listener;
    }

    /** Runs one round: each device that answers is handed to the listener and returned. */
    public List<c_2> a() {
        List<c_2> results = new ArrayList<>();
        for (c_2 device : answering) {
            if (cancelled) {
                break;
            }
            if (listener != null) {
                listener.accept(device);
            }
            results.add(device);
        }
        return results;
    }

    public void cancel() {
        cancelled = true;
    }
}
