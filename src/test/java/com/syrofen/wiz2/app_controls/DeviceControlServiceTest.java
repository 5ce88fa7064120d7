/*
 * Exercises DeviceControlService, the system device-controls provider, against devices stored as
 * JSON in the Flutter shared preferences. Each test writes devices with store, binds a fresh
 * service the way the system does, and subscribes to its Flow publishers through an RxJava
 * TestSubscriber. Actions go through performControlAction with a list that records the response
 * codes. The tests check that a known device's action republishes the control and starts a
 * deep-link Intent read back with nextStarted.
 */
package com.syrofen.wiz2.app_controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.service.controls.Control;
import android.service.controls.ControlsProviderService;
import android.service.controls.DeviceTypes;
import android.service.controls.actions.BooleanAction;
import android.service.controls.actions.ControlAction;
import android.service.controls.actions.FloatAction;
import android.service.controls.templates.ToggleRangeTemplate;
import android.service.controls.templates.ToggleTemplate;
import com.syrofen.wiz2.MainActivity;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.FlowAdapters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceControlServiceTest {
    private static final String LAMP = "wizv2://controls/device/1";
    private static final String PLUG = "wizv2://controls/device/2";
    /**
     * A dimmable device that is on at 40: the tests expect a light with a toggle-and-range
     * template whose range sits at 40.
     */
    private static final String LAMP_JSON =
            "{\"id\":1,\"brightness\":40,\"status\":true,\"hasDimming\":true,\"name\":\"Desk lamp\",\"roomName\":\"Office\"}";
    /**
     * Not dimmable and off, so the tests expect a generic on/off control with a plain toggle
     * template. Its stored brightness of 100 reappears as "percents" in its action link.
     */
    private static final String PLUG_JSON =
            "{\"id\":2,\"brightness\":100,\"status\":false,\"hasDimming\":false,\"name\":\"Fan\",\"roomName\":\"Kitchen\"}";

    /** Stores the devices as the Flutter side does: a string under "flutter.devices". */
    private static void store(String... devices) {
        // commit writes synchronously, so the service sees the new value on its next read. Each
        // call replaces the whole device list rather than adding to it.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putString("flutter.devices", "{\"devices\":[" + String.join(",", devices) + "]}").commit();
    }

    /** Binds the service as the system does: its intent carries the system's callback token. */
    private static DeviceControlService bind() {
        Bundle callback = new Bundle();
        // Puts a callback token in the bind intent's callback bundle. The platform's provider base
        // class reads that bundle when it binds.
        callback.putBinder(ControlsProviderService.CALLBACK_TOKEN, new Binder());
        Intent intent = new Intent(ControlsProviderService.SERVICE_CONTROLS)
                .putExtra(ControlsProviderService.CALLBACK_BUNDLE, callback);
        // Goes through create() and bind() so the service is built and bound before the test calls
        // its publisher methods.
        return Robolectric.buildService(DeviceControlService.class, intent).create().bind().get();
    }

    private static TestSubscriber<Control> subscribe(Flow.Publisher<Control> published) {
        TestSubscriber<Control> subscriber = new TestSubscriber<>();
        // FlowAdapters bridges the platform's java.util.concurrent.Flow to Reactive Streams, so
        // the RxJava TestSubscriber can record what the service publishes.
        published.subscribe(FlowAdapters.toFlowSubscriber(subscriber));
        return subscriber;
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes and returns the oldest activity start not yet read, or null when no activity was
        // started. Because of this, each call sees only the starts made since the last call.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void allAvailableListsOneControlPerStoredDevice() {
        // With nothing stored, the all-available publisher still completes, and it publishes no
        // controls.
        assertEquals(0, subscribe(bind().createPublisherForAllAvailable()).assertComplete().values().size());

        store(LAMP_JSON, PLUG_JSON);
        List<Control> controls = subscribe(bind().createPublisherForAllAvailable()).assertComplete().values();
        assertEquals(2, controls.size());
        // The order of the two controls is not relied on, so each one is picked out by its id.
        Control lamp = controls.get(0).getControlId().equals(LAMP) ? controls.get(0) : controls.get(1);
        Control plug = lamp == controls.get(0) ? controls.get(1) : controls.get(0);
        assertEquals("Desk lamp", lamp.getTitle());
        assertEquals("Office", lamp.getSubtitle());
        assertEquals(DeviceTypes.TYPE_LIGHT, lamp.getDeviceType());
        assertEquals(PLUG, plug.getControlId());
        assertEquals("Fan", plug.getTitle());
        assertEquals(DeviceTypes.TYPE_GENERIC_ON_OFF, plug.getDeviceType());
    }

    @Test
    public void requestedDevicesArePublishedWithTheirTemplateAndState() {
        store(LAMP_JSON, PLUG_JSON);
        // Device 9 is not stored, so it is skipped and only two controls arrive. This publisher
        // stays open for later updates, unlike the all-available one, which completes.
        List<Control> controls = subscribe(bind().createPublisherFor(List.of(LAMP, PLUG, "wizv2://controls/device/9")))
                .assertNotComplete().values();
        assertEquals(2, controls.size());
        for (Control control : controls) {
            assertEquals(Control.STATUS_OK, control.getStatus());
            if (control.getControlId().equals(LAMP)) {
                ToggleRangeTemplate template = (ToggleRangeTemplate) control.getControlTemplate();
                assertTrue(template.isChecked());
                assertEquals(40f, template.getRange().getCurrentValue(), 0f);
            } else {
                assertFalse(((ToggleTemplate) control.getControlTemplate()).isChecked());
            }
        }

        // A request for one id yields exactly one control.
        assertEquals(1, subscribe(bind().createPublisherFor(List.of(PLUG))).values().size());
    }

    @Test
    public void toggleUpdatesTheControlAnswersAndOpensTheAppOnItsDeepLink() {
        store(LAMP_JSON, PLUG_JSON);
        DeviceControlService service = bind();
        TestSubscriber<Control> published = subscribe(service.createPublisherFor(List.of(PLUG)));
        List<Integer> answers = new ArrayList<>();

        // The consumer receives the action's response code. The test expects exactly one
        // RESPONSE_OK.
        service.performControlAction(PLUG, new BooleanAction("toggle", true), answers::add);

        assertEquals(List.of(ControlAction.RESPONSE_OK), answers);
        // Index 1 is the update pushed by the action; index 0 is the control first published on
        // subscribe.
        assertTrue(((ToggleTemplate) published.values().get(1).getControlTemplate()).isChecked());
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri link = opened.getData();
        // With the query stripped, the link is the toggle action URI, which the manifest routes to
        // MainActivity.
        assertEquals("wizv2://control/actions/toggle", link.buildUpon().clearQuery().build().toString());
        // The data comes out as deviceId 2 from the store, percents 100 from its stored
        // brightness, and status true from the action's new state.
        assertEquals("{\"deviceId\":2,\"percents\":100,\"status\":true}", link.getQueryParameter("data"));
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(opened, 0).activityInfo.name);

        // The same device toggled off carries status false with unchanged percents.
        service.performControlAction(PLUG, new BooleanAction("toggle", false), answers::add);
        assertEquals("{\"deviceId\":2,\"percents\":100,\"status\":false}", nextStarted().getData().getQueryParameter("data"));
    }

    @Test
    public void brightnessUpdatesTheRangeAnswersAndOpensTheAppOnItsDeepLink() {
        store(LAMP_JSON);
        DeviceControlService service = bind();
        TestSubscriber<Control> published = subscribe(service.createPublisherFor(List.of(LAMP)));
        List<Integer> answers = new ArrayList<>();

        // A float action on the range: the test expects the range value and "percents" to become
        // 75, while status keeps the stored true.
        service.performControlAction(LAMP, new FloatAction("range", 75f), answers::add);

        assertEquals(List.of(ControlAction.RESPONSE_OK), answers);
        ToggleRangeTemplate template = (ToggleRangeTemplate) published.values().get(1).getControlTemplate();
        assertEquals(75f, template.getRange().getCurrentValue(), 0f);
        Uri link = nextStarted().getData();
        // Brightness changes go to their own path, unlike toggles.
        assertEquals("/actions/brightness", link.getPath());
        assertEquals("{\"deviceId\":1,\"percents\":75,\"status\":true}", link.getQueryParameter("data"));
    }

    @Test
    public void anActionOnAnIdThatIsNotStoredIsNotAnsweredNorLaunched() {
        store(LAMP_JSON);
        DeviceControlService service = bind();
        TestSubscriber<Control> published = subscribe(service.createPublisherFor(List.of(LAMP)));
        List<Integer> answers = new ArrayList<>();

        // Device 9 is not stored, so the test expects no response code, no republished control and
        // no activity start.
        service.performControlAction("wizv2://controls/device/9", new BooleanAction("toggle", true), answers::add);

        assertTrue(answers.isEmpty());
        assertEquals(1, published.values().size());
        assertNull(nextStarted());
    }

    @Test
    public void eachRequestReadsTheStoredDevicesAgain() {
        store(LAMP_JSON, PLUG_JSON);
        DeviceControlService service = bind();
        subscribe(service.createPublisherFor(List.of(LAMP, PLUG)));

        // The lamp is renamed and turned off, and the plug's id changes from 2 to 3, so device 2
        // no longer exists in storage.
        store(LAMP_JSON.replace("Desk lamp", "Reading lamp").replace("\"status\":true", "\"status\":false"),
                PLUG_JSON.replace("\"id\":2", "\"id\":3"));
        // On the same service instance, a new request shows the renamed lamp, drops device 2 and
        // finds device 3. The service therefore reads storage again on every request.
        List<Control> controls = subscribe(service.createPublisherFor(
                List.of(LAMP, PLUG, "wizv2://controls/device/3"))).values();

        assertEquals(2, controls.size());
        Control lamp = controls.get(0).getControlId().equals(LAMP) ? controls.get(0) : controls.get(1);
        assertEquals("Reading lamp", lamp.getTitle());
        assertFalse(((ToggleRangeTemplate) lamp.getControlTemplate()).isChecked());
        assertTrue(controls.get(0).getControlId().endsWith("/3") || controls.get(1).getControlId().endsWith("/3"));

        List<Integer> answers = new ArrayList<>();
        // Device 2 was published earlier but is no longer stored, so the action goes unanswered
        // and launches nothing.
        service.performControlAction(PLUG, new BooleanAction("toggle", true), answers::add);
        assertTrue(answers.isEmpty());
        assertNull(nextStarted());
    }
}
