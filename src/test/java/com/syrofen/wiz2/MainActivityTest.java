/*
 * Checks MainActivity's Flutter engine setup, its integration method channel and its NFC
 * foreground dispatch under Robolectric. Channel calls go through the engine's DartExecutor, and
 * their replies carry result, errorCode or notImplemented. Opened links are read back as the
 * activity's next started intent. The launch and installAlexa helpers supply channel arguments and
 * fake installed packages.
 */
package com.syrofen.wiz2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Must equal the channel name MainActivity registers, or invokeMethod reaches no handler.
     */
    private static final String CHANNEL = "com.syrofen.wiz2/integration";

    @Test
    public void configuringTheEngineStoresTheAssetsPathAndSetsTheIntegrationChannel() {
        // setup runs the lifecycle to resumed, which configures the engine and stores the assets
        // path.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("flutter_assets", activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("PrefKey_FlutterAssetsDir", null));
        assertTrue(activity.getFlutterEngine().getDartExecutor().getChannels().contains(CHANNEL));
    }

    @Test
    public void appToAppLaunchOpensTheAlexaAppOnlyAboveItsMinimumVersion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the target package not installed, the launch opens the fallback URL.
        assertEquals("https://fallback.test/lwa", launch(activity).getData().toString());

        // Version codes one apart bracket the cutoff: 866607211 still falls back, while 866607212
        // opens the app link with ACTION_VIEW.
        installAlexa(activity, 866607211L);
        assertEquals("https://fallback.test/lwa", launch(activity).getData().toString());

        installAlexa(activity, 866607212L);
        Intent opened = launch(activity);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("alexa://app/link", opened.getData().toString());
    }

    @Test
    public void otherMethodsAndMissingUrlsAreNotServed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // A method the channel does not handle replies notImplemented.
        assertTrue(dart.invokeMethod(CHANNEL, "somethingElse", null).notImplemented);

        // Without lwaFallBackUrl the reply has errorCode "error" and no activity is started.
        DartExecutor.Reply reply = dart.invokeMethod(CHANNEL, "appToAppLaunchUrl",
                Map.of("alexaAppUrl", "alexa://app/link"));
        assertEquals("error", reply.errorCode);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nfcForegroundDispatchFollowsResumeAndPause() {
        // The NFC feature must be declared, or getDefaultAdapter returns null, as the last test
        // relies on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        assertSame(activity, nfc.getEnabledActivity());
        // Three filters are registered in the order NDEF, TECH, TAG, and the only tech list is
        // Ndef.
        assertEquals(3, nfc.getFilters().length);
        assertEquals(NfcAdapter.ACTION_NDEF_DISCOVERED, nfc.getFilters()[0].getAction(0));
        assertEquals(NfcAdapter.ACTION_TECH_DISCOVERED, nfc.getFilters()[1].getAction(0));
        assertEquals(NfcAdapter.ACTION_TAG_DISCOVERED, nfc.getFilters()[2].getAction(0));
        assertArrayEquals(new String[][] {{Ndef.class.getName()}}, nfc.getTechLists());
        // FLAG_NO_CREATE fetches the pending intent the activity already registered instead of
        // making one. It must be mutable, and its intent single-top, so that a tag reaches the
        // running instance.
        PendingIntent dispatch = PendingIntent.getActivity(activity, 0, new Intent(activity, MainActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        assertTrue((shadowOf(dispatch).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
        assertTrue((shadowOf(dispatch).getSavedIntent().getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // Pausing disables the dispatch for the same activity.
        controller.pause();
        assertSame(activity, nfc.getDisabledActivity());
    }

    @Test
    public void withoutNfcResumeAndPauseDoNothing() {
        // Without the feature there is no adapter, and the full lifecycle must complete without
        // throwing.
        assertNull(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
    }

    /**
     * Sends both URLs, expects a true result, and returns the intent the activity started.
     */
    private static Intent launch(MainActivity activity) {
        Map<String, Object> args = new HashMap<>();
        args.put("alexaAppUrl", "alexa://app/link");
        args.put("lwaFallBackUrl", "https://fallback.test/lwa");
        DartExecutor.Reply reply = activity.getFlutterEngine().getDartExecutor()
                .invokeMethod(CHANNEL, "appToAppLaunchUrl", args);
        assertEquals(true, reply.result);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers the package with the given long version code in the shadow package manager.
     */
    private static void installAlexa(Context context, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.amazon.dee.app";
        info.setLongVersionCode(versionCode);
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
