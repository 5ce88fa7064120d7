/*
 * Exercises the native-kit React modules by name through the shared context: audio routing, link
 * opening, storage, soft input, splash screen, styles and RTL, update prompts and text to speech.
 * Results are read from the Promise's recorded value, message, code, error and rejected fields, or
 * from callbacks. Events sent to JavaScript are read from the context's emittedEvents list as name
 * and payload entries. UI tests idle the main looper so that posted work has run before they
 * assert. The text-to-speech tests start a full SPRMessengerActivity so that destroying the screen
 * can be checked.
 */
package com.brarenor.nativekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import com.brarenor.messengerclient.Messenger;
import com.brarenor.messengerclient.SPRMessengerActivity;
import com.brarenor.nativekit.reactmodules.softinput.SoftInputModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import theme.Styles;
import webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeKitModulesTest {
    private final ReactApplicationContext context = Messenger.context();

    @Test
    public void audioDevicesAreListedTheChosenOneIsAppliedAndChangesAreEmitted() throws Throwable {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadowAudio = shadowOf(audio);
        // Devices are listed in the order the shadow reports them, earpiece first, which sets the
        // expected order of names.
        shadowAudio.setOutputDevices(List.of(device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
                device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)));
        Promise setup = new Promise();
        // setup must come first; before it, calls are rejected with "audio device manager not
        // available".
        context.invoke("SPRAudioDeviceManager", "setup", setup);
        assertEquals("Success", setup.value);

        Promise listed = new Promise();
        context.invoke("SPRAudioDeviceManager", "getAvailableAudioDevices", listed);
        assertEquals(JavaOnlyArray.of("EARPIECE", "SPEAKER"), listed.value);

        Promise chosen = new Promise();
        // Choosing SPEAKER turns the speakerphone on and switches the audio mode to
        // MODE_IN_COMMUNICATION.
        context.invoke("SPRAudioDeviceManager", "chooseAudioDevice", "SPEAKER", chosen);
        assertEquals("Success", chosen.value);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        Promise selected = new Promise();
        context.invoke("SPRAudioDeviceManager", "getSelectedAudioDevice", selected);
        assertEquals("SPEAKER", selected.value);

        // Cleared so that only the event caused by adding a device is compared.
        context.emittedEvents.clear();
        // Adding a TYPE_BLUETOOTH_SCO device emits one onAudioDeviceChanged event. Its payload
        // holds the full list, with the new device named "BLUETOOTH", and the selection, which
        // stays SPEAKER.
        shadowAudio.addOutputDevice(device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO), true);
        assertEquals(List.of(new AbstractMap.SimpleEntry<>("onAudioDeviceChanged", JavaOnlyMap.of(
                "availableAudioDevices", JavaOnlyArray.of("EARPIECE", "SPEAKER", "BLUETOOTH"),
                "selectedAudioDevice", "SPEAKER"))), context.emittedEvents);

        // Moving to BLUETOOTH turns the speakerphone off and SCO on. Moving to EARPIECE then turns
        // both off.
        context.invoke("SPRAudioDeviceManager", "chooseAudioDevice", "BLUETOOTH", new Promise());
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(audio.isBluetoothScoOn());
        context.invoke("SPRAudioDeviceManager", "chooseAudioDevice", "EARPIECE", new Promise());
        assertFalse(audio.isBluetoothScoOn());
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void audioCallsBeforeSetupAfterCleanupOrForAnUnknownDeviceAreRejected() throws Throwable {
        Promise beforeSetup = new Promise();
        context.invoke("SPRAudioDeviceManager", "getAvailableAudioDevices", beforeSetup);
        assertEquals("audio device manager not available", beforeSetup.message);

        context.invoke("SPRAudioDeviceManager", "setup", new Promise());
        Promise unknown = new Promise();
        // "HEADSET 2" matches no listed device name, so the promise is rejected with "No device
        // found".
        context.invoke("SPRAudioDeviceManager", "chooseAudioDevice", "HEADSET 2", unknown);
        assertEquals("No device found", unknown.message);

        // After cleanup the manager is unavailable again, and later calls are rejected.
        context.invoke("SPRAudioDeviceManager", "cleanup");
        Promise afterCleanup = new Promise();
        context.invoke("SPRAudioDeviceManager", "getSelectedAudioDevice", afterCleanup);
        assertTrue(afterCleanup.rejected);
    }

    @Test
    public void aLinkOpensTheInAppWebViewForResultAndAnEmptyOneIsRejected() throws Throwable {
        Promise opened = new Promise();
        // openURL resolves true and starts WebViewActivity for result with request code 12001 from
        // the current activity.
        context.invoke("SPRLinksHandler", "openURL", "https://example.test/help", opened);
        assertEquals(true, opened.value);
        ShadowActivity.IntentForResult started = shadowOf(context.getCurrentActivity()).getNextStartedActivityForResult();
        assertEquals(12001, started.requestCode);
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        // Building the activity from the started intent shows the WebView is the content view's
        // first child and loads the given URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.test/help", shadowOf(web).getLastLoadedUrl());

        Promise empty = new Promise();
        // An empty URL rejects openURL with JSApplicationIllegalArgumentException, and canOpenURL
        // is rejected too.
        context.invoke("SPRLinksHandler", "openURL", "", empty);
        assertTrue(empty.error instanceof JSApplicationIllegalArgumentException);
        Promise canOpen = new Promise();
        context.invoke("SPRLinksHandler", "canOpenURL", "", canOpen);
        assertTrue(canOpen.rejected);
    }

    @Test
    public void nativeStorageSetsGetsAndRemovesAndAMissingKeyGivesAnEmptyString() throws Throwable {
        List<Object> answers = new ArrayList<>();
        Callback into = args -> answers.add(args[0]);
        // After remove, reading the missing key answers an empty string rather than null.
        context.invoke("SPRNativeStorage", "set", "token", "abc");
        context.invoke("SPRNativeStorage", "get", "token", into);
        context.invoke("SPRNativeStorage", "remove", "token");
        context.invoke("SPRNativeStorage", "get", "token", into);
        assertEquals(List.of("abc", ""), answers);
    }

    @Test
    public void softInputModesAreAppliedToTheCurrentActivity() throws Throwable {
        // The constants expose the platform's WindowManager soft-input values unchanged.
        Map<String, Object> constants = Messenger.<SoftInputModule>module(context, "SoftInputModule").getConstants();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, constants.get("adjustPan"));
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, constants.get("stateHidden"));
        // The mode is applied through the main looper, so it is idled before the window is read.
        context.invoke("SoftInputModule", "setMode", WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, softInputMode());

        // resetToDefault restores the mode given to setDefaultMode, overriding the later setMode.
        context.invoke("SoftInputModule", "setDefaultMode", WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        context.invoke("SoftInputModule", "setMode", WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context.invoke("SoftInputModule", "resetToDefault");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, softInputMode());
    }

    @Test
    public void theSplashShowsOverTheScreenAndHidesEvenWhenNoActivityIsCurrent() throws Throwable {
        // show opens a dialog over the screen, and hide dismisses that same dialog.
        context.invoke("SPRSplashScreen", "show");
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        context.invoke("SPRSplashScreen", "hide");
        assertFalse(splash.isShowing());

        context.invoke("SPRSplashScreen", "show");
        // hide still dismisses the dialog with no current activity, so dismissal does not depend
        // on the activity.
        context.setCurrentActivity(null);
        context.invoke("SPRSplashScreen", "hide");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void styleSheetColoursReplaceTheCurrentStylesAndRtlIsReported() throws Throwable {
        // Only primaryColor is checked directly. secondaryColor, which was not passed, equals the
        // value of a fresh Styles instance.
        context.invoke("SPRNativeKitStyleSheet", "setStyles", JavaOnlyMap.of("primaryColor", 0xFF00FF00, "tertiaryColor", 1));
        assertEquals(0xFF00FF00, Styles.current.primaryColor);
        assertEquals(new Styles().secondaryColor, Styles.current.secondaryColor);

        Promise rtl = new Promise();
        // isRTL answers through a promise, and isRTLSync returns its answer from invoke. Switching
        // to the ar-ldrtl qualifiers makes it report true.
        context.invoke("SPRI18nManager", "isRTL", rtl);
        assertEquals(false, rtl.value);
        RuntimeEnvironment.setQualifiers("ar-ldrtl");
        assertEquals(true, context.invoke("SPRI18nManager", "isRTLSync"));
    }

    @Test
    public void theUpdatePromptsUpdateActionOpensTheStoreUrl() throws Throwable {
        // The normal prompt shows a "Dismiss" button and an "Update" button. Update starts an
        // activity from the application whose data is the given store URL.
        context.invoke("SPRAppUpdateManager", "showUpdateAlert", "New version", "Please update", "https://store.test/app");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Dismiss", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://store.test/app", store.getDataString());
        assertEquals("Update", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aForcedPromptHasNoDismissAndABadUrlFallsBackToTheStoreListing() throws Throwable {
        context.invoke("SPRAppUpdateManager", "showForceUpdateAlert", "New version", "Required", "not a url");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
    }

    @Test
    public void speakResolvesTheUtteranceIdEmitsItsEventsAndTheEngineIsShutWithTheScreen() throws Throwable {
        // Starting the full activity creates the text-to-speech engine with it. onInit(SUCCESS) is
        // delivered by hand before speak is called.
        ActivityController<SPRMessengerActivity> screen = Messenger.start(new Intent(context, SPRMessengerActivity.class));
        ReactApplicationContext context = screen.get().getReactActivityDelegate().getCurrentReactContext();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        Promise spoken = new Promise();
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        context.invoke("SPRTextToSpeech", "speak", "Hello", spoken);
        shadowOf(Looper.getMainLooper()).idle();
        // The utterance id is the decimal hashCode of the text; for example, "Hello" always yields
        // the same id, so identical texts share an id.
        String id = Integer.toString("Hello".hashCode());
        assertEquals(id, spoken.value);
        // Both tts-start and tts-finish are emitted in order, each carrying the utterance id.
        assertEquals(List.of(new AbstractMap.SimpleEntry<>("tts-start", JavaOnlyMap.of("utteranceId", id)),
                new AbstractMap.SimpleEntry<>("tts-finish", JavaOnlyMap.of("utteranceId", id))), context.emittedEvents);
        // Destroying the activity shuts the engine down.
        screen.destroy();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void speakIsRejectedUntilTheEngineIsReadyAndWithoutOne() throws Throwable {
        Promise early = new Promise();
        // Before onInit the promise is rejected with code not_ready. After onInit reports ERROR it
        // is rejected with no_engine.
        context.invoke("SPRTextToSpeech", "speak", "Hello", early);
        assertEquals("not_ready", early.code);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        Promise noEngine = new Promise();
        context.invoke("SPRTextToSpeech", "speak", "Hello", noEngine);
        assertEquals("no_engine", noEngine.code);
    }

    /**
     * Reads the mode straight from the current activity's window attributes.
     */
    private int softInputMode() {
        return context.getCurrentActivity().getWindow().getAttributes().softInputMode;
    }

    /**
     * Builds a device with only its type set, which is all the module inspects here.
     */
    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }
}
