/*
 * Drives the pairing plugin through its Flutter channels from a real MainActivity. Calls on the
 * pairing channel start and stop pairing; listen and cancel on the event channel decide whether
 * found devices are sent to Dart. Results added to EsptouchTask.answering are what the running
 * task reports, and the events list collects what reaches the event channel. The plugin's private
 * multicastLock is read by reflection to check that pairing holds it only while it runs. JUnit
 * makes a new instance per test, so every field, the activity included, is fresh for each test.
 */
package com.syrofen.wiz_pairing_smartconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiManager;
import android.os.Looper;
import com.syrofen.wiz2.MainActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.espressif.iot.esptouch.EsptouchResult;
import com.espressif.iot.esptouch.EsptouchTask;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WizPairingSmartconfigPluginTest {
    /**
     * Channel names the plugin registers; calls on other names would reach nothing.
     */
    private static final String PAIRING = "com.tao.wiz/esp-pairing";
    private static final String EVENTS = "com.tao.wiz/esp-pairing-event";

    private final ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
    private final DartExecutor dart = screen.get().getFlutterEngine().getDartExecutor();
    /**
     * A live list of messages sent on the event channel, which grows as events arrive.
     */
    private final List<Object> events = dart.getMessages(EVENTS);
    /**
     * Assumes the pairing plugin is the first plugin the engine registers.
     */
    private final Object plugin = screen.get().getFlutterEngine().getPlugins().getAll().get(0);

    @After
    public void stopDevices() {
        // answering is static, so it is emptied to keep results from reaching the next test.
        EsptouchTask.answering.clear();
        dart.invokeMethod(PAIRING, "stopPairing", null);
    }

    @Test
    public void pairingSendsTheDevicesFoundUntilStopped() throws Exception {
        // A result is queued before pairing starts, so it is found on the first round.
        answer("a8bb50000001", "192.0.2.10");
        dart.invokeMethod(EVENTS, "listen", null);
        assertTrue(dart.invokeMethod(PAIRING, "startPairing", network()).replied);
        awaitEvents(1, 5000);
        assertEquals(Map.of("ip", "192.0.2.10", "mac", "a8bb50000001"), events.get(0));
        // The lock is held while pairing runs.
        assertTrue(multicastLockHeld());

        assertTrue(dart.invokeMethod(PAIRING, "stopPairing", null).replied);
        // Ten seconds of looper time give the task time to wind down and release the lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(multicastLockHeld());
        answer("a8bb50000002", "192.0.2.11");
        // This wait is meant to time out: a device answering after stop must not be sent.
        awaitEvents(2, 1500);
        assertEquals(1, events.size());
    }

    @Test
    public void aMissingArgumentIsAnErrorAndStartsNothing() {
        Map<String, Object> arguments = network();
        // Without bssid, startPairing replies with an error and starts nothing.
        arguments.remove("bssid");
        DartExecutor.Reply reply = dart.invokeMethod(PAIRING, "startPairing", arguments);
        assertEquals("INVALID", reply.errorCode);
        assertEquals("BSSID is not valid", reply.errorMessage);
        assertFalse(multicastLockHeld());
        // Any method name other than startPairing and stopPairing replies not implemented.
        assertTrue(dart.invokeMethod(PAIRING, "pair", network()).notImplemented);
    }

    @Test
    public void eachDeviceIsSentOnceAndOnlyWhileListened() throws Exception {
        answer("a8bb50000001", "192.0.2.10");
        dart.invokeMethod(EVENTS, "listen", null);
        dart.invokeMethod(PAIRING, "startPairing", network());
        awaitEvents(1, 5000);
        answer("a8bb50000002", "192.0.2.11");
        // Waiting for a third event times out after 2.5 seconds, showing the first device is not
        // sent again.
        awaitEvents(3, 2500);
        assertEquals(2, events.size());
        assertEquals("192.0.2.11", ((Map<?, ?>) events.get(1)).get("ip"));

        // After cancel, devices found while pairing still runs are not sent.
        dart.invokeMethod(EVENTS, "cancel", null);
        answer("a8bb50000003", "192.0.2.12");
        awaitEvents(3, 1500);
        assertEquals(2, events.size());
    }

    @Test
    public void closingTheScreenStopsPairing() throws Exception {
        dart.invokeMethod(EVENTS, "listen", null);
        dart.invokeMethod(PAIRING, "startPairing", network());
        screen.pause().stop().destroy();
        // Destroying the screen also removes the pairing channel.
        assertFalse(dart.getChannels().contains(PAIRING));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(multicastLockHeld());
        answer("a8bb50000001", "192.0.2.10");
        awaitEvents(1, 1500);
        assertTrue(events.isEmpty());
    }

    private static Map<String, Object> network() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("ssid", "home");
        arguments.put("bssid", "f0:9f:c2:00:00:01");
        arguments.put("password", "secret");
        return arguments;
    }

    private static void answer(String mac, String ip) throws Exception {
        EsptouchTask.answering.add(new EsptouchResult(mac, InetAddress.getByName(ip)));
    }

    /** Whether the registered plugin holds a multicast lock. */
    private boolean multicastLockHeld() {
        // Null if pairing never started, which counts as not held.
        WifiManager.MulticastLock lock = ReflectionHelpers.getField(plugin, "multicastLock");
        return lock != null && lock.isHeld();
    }

    /** Runs the main looper until {@code count} events arrived or {@code millis} passed. */
    private void awaitEvents(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Returns quietly on timeout; callers assert the count themselves, since some tests expect
        // the wait to run out.
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
