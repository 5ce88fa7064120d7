// Stand-in for the ESP-Touch smart-config task (the library is only on JitPack, not served here).
// It sends nothing over Wi-Fi: the devices that answer a round are those that whoever runs it (a
// test) puts in `answering`.
package com.espressif.iot.esptouch;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EsptouchTask {
    /** The devices in range that answer each round. */
    public static final List<EsptouchResult> answering = new CopyOnWriteArrayList<>();

    private Consumer<IEsptouchResult> listener;
    private volatile boolean cancelled;

    /**
     * Ignores all its arguments, unlike the ESP-Touch task, which broadcasts the SSID and
     * password.
     */
    public EsptouchTask(Context context, String ssid, String bssid, String password) {
    }

    public void setTaskListener(Consumer<IEsptouchResult> listener) {
        this.listener = listener;
    }

    /** Runs one round: each device that answers is handed to the listener and returned. */
    public List<EsptouchResult> executeForResults() {
        List<EsptouchResult> results = new ArrayList<>();
        for (EsptouchResult device : answering) {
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
