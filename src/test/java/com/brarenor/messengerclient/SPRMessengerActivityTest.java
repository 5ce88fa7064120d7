/*
 * Checks SPRMessengerActivity under Robolectric: how it reads launchOptions, and how it cancels
 * the notification named by the notificationTag and notificationId extras, both on start and on
 * new intents. It also checks which React native modules and view managers its context offers, and
 * that a configuration change is rebroadcast. post puts a real notification in place first so that
 * its cancellation can be seen.
 */
package com.brarenor.messengerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SPRMessengerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void opensTheMessengerWithTheLaunchOptionsAndCancelsTheTaggedNotification() {
        // Posts the CHAT notification at id 7, which the start intent then names for cancelling.
        post("CHAT", 7);
        Bundle launchOptions = new Bundle();
        launchOptions.putString("type", "NOTIFICATION");
        Intent intent = new Intent(app, SPRMessengerActivity.class).putExtra("launchOptions", launchOptions)
                .putExtra("notificationId", 7).putExtra("notificationTag", "CHAT");
        ActivityController<SPRMessengerActivity> controller = Messenger.start(intent);

        ReactActivityDelegate delegate = controller.get().getReactActivityDelegate();
        // The JS component the delegate starts is MessengerNativeLibrary, and the launchOptions
        // extra becomes its appProperties.
        assertEquals("MessengerNativeLibrary", delegate.getMainComponentName());
        assertEquals("NOTIFICATION", delegate.appProperties.getString("type"));
        assertNull(notifications.getNotification("CHAT", 7));

        ReactApplicationContext context = delegate.getCurrentReactContext();
        // The React context's current activity is this very activity instance.
        assertSame(controller.get(), context.getCurrentActivity());
        for (String name : List.of("GlobalAppState", "SPRMessengerActionsHandler", "SPRMessengerAnalytics",
                "SPRAppInfo", "SPRMessengerEventsCenter", "SPRLoggerTransport", "SSLPinningModule",
                "SPRAudioDeviceManager", "SPRLinksHandler", "SPRNativeStorage", "SoftInputModule",
                "SPRSplashScreen", "SPRNativeKitStyleSheet", "SPRTextToSpeech", "SPRAppUpdateManager",
                "SPRI18nManager")) {
            // The module name is the failure message, so a missing module is named.
            assertNotNull(name, context.getNativeModule(name));
        }
        // View managers are looked up by their JS names in the same way.
        assertNotNull(context.getViewManager("SPRAnimatedArc"));
        assertNotNull(context.getViewManager("SPRA11yFocusView"));

        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape change is rebroadcast with the action onConfigurationChanged and the new
        // configuration under newConfig; the last broadcast is the one checked.
        controller.configurationChange(landscape);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent changed = broadcasts.get(broadcasts.size() - 1);
        assertEquals("onConfigurationChanged", changed.getAction());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE,
                changed.<Configuration>getParcelableExtra("newConfig").orientation);
    }

    @Test
    public void aNewIntentCancelsItsTaggedNotificationButNotAnUntaggedOne() {
        ActivityController<SPRMessengerActivity> controller = Messenger.start(new Intent(app, SPRMessengerActivity.class));
        post("CALL", -1);
        post("", 3);
        // A tag with no id cancels the notification posted at -1, so a missing notificationId
        // reads as -1.
        controller.newIntent(new Intent().putExtra("notificationTag", "CALL"));
        // An empty tag counts as no tag, so the notification at id 3 stays.
        controller.newIntent(new Intent().putExtra("notificationId", 3).putExtra("notificationTag", ""));
        assertNull(notifications.getNotification("CALL", -1));
        assertNotNull(notifications.getNotification("", 3));
    }

    private void post(String tag, int id) {
        // Posts a bare notification on the messages channel with the given tag and id, straight
        // through NotificationManager.
        Notification notification = new Notification.Builder(app, "messages")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(tag, id, notification);
    }
}
