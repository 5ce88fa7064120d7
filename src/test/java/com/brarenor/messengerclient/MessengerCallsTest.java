/*
 * Drives PusherController with push bundles under Robolectric, then checks the notifications it
 * posts, the CallActivity screen opened from their full-screen intents, and the events sent to
 * React. setUpMessenger installs the shared AppState and MessengerState values each test needs,
 * and clearMessenger resets them because those singletons outlive a test. push builds the common
 * bundle, png serves a blank image of known width through MockWebServer, and awaitDownloads makes
 * the background image fetch finish before the assertions run.
 */
package com.brarenor.messengerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.AppState;
import com.brarenor.messengerclient.react.module.callKit.CallActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import config.AppConfig;
import core.MessengerState;
import java.io.ByteArrayOutputStream;
import java.util.AbstractMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Push messages handed to the messenger's pusher by the embedding app once it has set the messenger
 * up, the notifications they post, the incoming-call screen and the notification's reject action.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerCallsTest {
    /**
     * Call notifications are posted under this tag with the push's mobilePusherId as their id, so
     * the bundles built by push land at (TAG, 42).
     */
    static final String TAG = "CALL_NOTIFICATION_TAG";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real notification manager, used to look up posted notifications by tag and id.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * Installed as AppState.instance.pusher; tests also set that field to null to show that pushes
     * are ignored while it is unset.
     */
    private final PusherController pusher = new PusherController();

    @Before
    public void setUpMessenger() {
        MessengerState.INSTANCE.appConfig = new AppConfig();
        AppState.instance.setContext(app);
        AppState.instance.pusher = pusher;
        // The ringtone plays for a second; the device is locked, as the call screen asks to dismiss
        // the keyguard with no callback, which Robolectric's keyguard would call when unlocked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    @After
    public void clearMessenger() {
        // Static singletons keep their fields across tests, so each one is reset to stop one
        // test's config, pusher or activity from reaching the next.
        MessengerState.INSTANCE.appConfig = null;
        AppState.instance.pusher = null;
        AppState.instance.currentActivity = null;
    }

    /**
     * Builds a push with a type, a conversation id and mobilePusherId "42"; that id becomes the
     * notification id and the PendingIntent request code the tests look up.
     */
    static Bundle push(String type, String conversationId) {
        Bundle push = new Bundle();
        push.putString("type", type);
        push.putString("mobilePusherId", "42");
        push.putString("videoConversationId", conversationId);
        return push;
    }

    /** Waits for the image downloads started so far, then runs what they handed to the main thread. */
    static void awaitDownloads() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, and downloads started with
        // execute() share it, so this countdown runs only after those queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The ten-second limit fails the test instead of hanging it if a download stalls.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Idling the main looper then delivers onPostExecute, which hands the bitmap to its
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MockResponse png(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank size-by-size bitmap compressed to PNG; its decoded width later shows which image
        // reached a view, so png(7) appears as width 7.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
    }

    @Test
    public void anIncomingCallPostsTheCallNotificationOnceTheImageIsFetched() throws Exception {
        Bundle call = push("VIDEO_CALL_STARTING", "c1");
        call.putString("participantName", "Ada");
        // A wait of 2 MINUTES becomes the notification timeout, 2 × 60000 = 120000 ms, checked
        // below.
        call.putString("agentWaitTime", "2");
        call.putString("agentWaitTimeUnit", "MINUTES");
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(png(7));
            call.putString("participantImageUrl", server.url("/ada.png").toString());

            // With no pusher in AppState, the push is dropped and nothing is posted.
            AppState.instance.pusher = null;
            pusher.onPushMessage(call);
            assertEquals(0, notifications.size());

            AppState.instance.pusher = pusher;
            // The same push, now accepted, starts the image download; the notification is checked
            // only after awaitDownloads lets the download and its callback finish.
            pusher.onPushMessage(call);
            awaitDownloads();
            assertEquals("/ada.png", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        }

        Notification notification = notifications.getNotification(TAG, 42);
        assertEquals("spr_call_notification_channel_id", notification.getChannelId());
        // Importance is read from the channel, not from the notification.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .getNotificationChannel("spr_call_notification_channel_id").getImportance());
        assertEquals(Notification.CATEGORY_CALL, notification.category);
        assertNotNull(notification.getSmallIcon());
        assertEquals(120000, notification.getTimeoutAfter());
        // FLAG_INSISTENT repeats the alert sound until the notification is cancelled.
        assertTrue((notification.flags & Notification.FLAG_INSISTENT) != 0);
        // The full-screen intent opens CallActivity with the whole push under the bundle extra and
        // the tag as notificationTag.
        Intent fullScreen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(CallActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals("Ada", fullScreen.getBundleExtra("bundle").getString("participantName"));
        assertEquals(TAG, fullScreen.getStringExtra("notificationTag"));

        // Inflating the custom RemoteViews shows what the notification itself displays.
        View content = notification.contentView.apply(app, null);
        assertEquals("Ada", ((TextView) content.findViewById(R.id.caller_name)).getText().toString());
        assertEquals("Incoming video call", ((TextView) content.findViewById(R.id.call_connection_text)).getText().toString());
        // Width 7 matches png(7), which shows the downloaded bitmap is the one displayed.
        assertEquals(7, ((BitmapDrawable) ((ImageView) content.findViewById(R.id.imageLabel)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aNewCallReplacesTheOlderCallNotificationAndClosesTheCallScreen() {
        PusherController.showCallNotification(push("VIDEO_CALL_STARTING", "c1"), null);
        Bundle next = push("VIDEO_CALL_STARTING", "c2");
        next.putString("mobilePusherId", "43");
        // A second call with mobilePusherId 43 removes the notification at 42, so only one call
        // notification shows at a time.
        PusherController.showCallNotification(next, null);
        assertNull(notifications.getNotification(TAG, 42));

        // Opens the call screen from the newer notification, as the system would from its
        // full-screen intent.
        Intent fullScreen = shadowOf(notifications.getNotification(TAG, 43).fullScreenIntent).getSavedIntent();
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, fullScreen).setup();
        // A third call, back at id 42, starts an activity; delivering that intent to the open
        // screen makes it finish.
        PusherController.showCallNotification(push("VIDEO_CALL_STARTING", "c3"), null);
        screen.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(screen.get().isFinishing());
        // Takes the screen through the rest of its lifecycle so it releases what it holds before
        // the next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void aCallEndClosesTheVisibleCallScreenOrTellsReact() {
        Bundle call = push("VIDEO_CALL_STARTING", "c1");
        PusherController.showCallNotification(call, null);
        Intent fullScreen = shadowOf(notifications.getNotification(TAG, 42).fullScreenIntent).getSavedIntent();
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, fullScreen).setup();

        // A decline for a different conversation leaves the screen showing c1 open.
        pusher.onPushMessage(push("VIDEO_CALL_DECLINED", "other"));
        screen.newIntent(shadowOf(app).getNextStartedActivity());
        assertFalse(screen.get().isFinishing());

        // Ending c1 cancels its notification and starts an intent with intentAction onEndCall,
        // which closes the screen once it is delivered.
        pusher.onPushMessage(push("VIDEO_CALL_ENDED", "c1"));
        assertNull(notifications.getNotification(TAG, 42));
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals("onEndCall", end.getStringExtra("intentAction"));
        screen.newIntent(end);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();

        // With the messenger screen running and no call screen, a missed call reaches React as an
        // onEndVideoCall event carrying the conversation id and push type, and no activity is
        // started.
        ActivityController<SPRMessengerActivity> messenger = Messenger.start(new Intent(app, SPRMessengerActivity.class));
        pusher.onPushMessage(push("VIDEO_CALL_MISSED", "c2"));
        ReactApplicationContext react = messenger.get().getReactActivityDelegate().getCurrentReactContext();
        assertEquals(new AbstractMap.SimpleEntry<>("onEndVideoCall",
                JavaOnlyMap.of("conversationId", "c2", "notificationType", "VIDEO_CALL_MISSED")), react.emittedEvents.get(0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aChatMessageNotificationOpensTheMessengerWithTheLaunchOptions() {
        // A chat push carries only message; the notification is posted at id 1 with the message as
        // its big text.
        Bundle message = new Bundle();
        message.putString("message", "Your order shipped");
        // As with calls, nothing is posted while AppState holds no pusher.
        AppState.instance.pusher = null;
        PusherController.showMessageNotification(app, message);
        assertEquals(0, notifications.size());

        AppState.instance.pusher = pusher;
        PusherController.showMessageNotification(app, message);

        Notification notification = notifications.getNotification(1);
        // The push has no title, so the title comes from the app's own text.
        assertEquals("Smart Lighting", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order shipped", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        // Tapping starts SPRMessengerActivity; its launch options have type NOTIFICATION and hold
        // the push itself under data.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        SPRMessengerActivity messenger = Messenger.start(tap).get();
        Bundle launchOptions = messenger.getReactActivityDelegate().appProperties;
        assertEquals("NOTIFICATION", launchOptions.getString("type"));
        assertEquals("Your order shipped", launchOptions.getBundle("data").getString("message"));
    }

    @Test
    public void theCallScreenShowsTheParticipantRingsCountsDownAndAnswersOrRejects() throws Exception {
        Bundle call = push("VIDEO_CALL_STARTING", "c4");
        call.putString("participantName", "Ada");
        // agentWaitTime is 1 with no unit; when it runs out, the ended layout replaces the waiting
        // one.
        call.putString("agentWaitTime", "1");
        ActivityController<CallActivity> controller;
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(png(5));
            call.putString("participantImageUrl", server.url("/ada.png").toString());
            PusherController.showCallNotification(call, null);
            Intent fullScreen = shadowOf(notifications.getNotification(TAG, 42).fullScreenIntent).getSavedIntent();
            // The screen starts from the notification's full-screen intent, and opening it removes
            // the notification.
            controller = Robolectric.buildActivity(CallActivity.class, fullScreen).setup();
            CallActivity screen = controller.get();
            assertNull(notifications.getNotification(TAG, 42));
            assertEquals("Ada", ((TextView) screen.findViewById(R.id.participantNameTextView)).getText().toString());
            // The ringtone plays on a loop while the call waits.
            assertTrue(screen.getRingtonePlayer().isPlaying());
            assertTrue(screen.getRingtonePlayer().isLooping());

            View ended = screen.findViewById(R.id.endedLayout);
            ImageView image = screen.findViewById(R.id.participantImageImageView);
            // Polls in real time for up to ten seconds because the image download runs on a
            // background thread; each pass sleeps, then idles the main looper to run whatever was
            // posted to it.
            long deadline = System.currentTimeMillis() + 10000;
            while ((ended.getVisibility() != View.VISIBLE || imageWidth(image) != 5) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(5, imageWidth(image));
            // After the wait, the waiting layout is gone and the ringtone has stopped.
            assertEquals(View.VISIBLE, ended.getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.waitingLayout).getVisibility());
            assertFalse(screen.getRingtonePlayer().isPlaying());
        }
        CallActivity screen = controller.get();
        // Answer starts the messenger with the conversation id and with audioOnly as the string
        // false, for a video call.
        screen.findViewById(R.id.answerButtonCard).performClick();
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(SPRMessengerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("c4", answer.getStringExtra("videoConversationId"));
        assertEquals("false", answer.getStringExtra("audioOnly"));

        // Back is ignored, so the call screen cannot be left that way.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Reject with the keyguard locked starts nothing yet; unlocking lets the pending launch go
        // ahead.
        screen.findViewById(R.id.rejectButtonCard).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        Intent unlocked = shadowOf(screen).getNextStartedActivity();
        assertEquals(SPRMessengerActivity.class.getName(), unlocked.getComponent().getClassName());
        // That launch carries the conversation id inside the data bundle of launchOptions, and the
        // screen finishes.
        assertEquals("c4", unlocked.getBundleExtra("launchOptions").getBundle("data").getString("videoConversationId"));
        assertTrue(screen.isFinishing());
        // A wake lock is held while the screen lives and is released when the screen is destroyed.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private static int imageWidth(ImageView image) {
        // Returns -1 until a bitmap drawable is set, so the polling loop keeps waiting.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
    }

    @Test
    public void rejectFromTheNotificationCancelsItAndTellsReact() {
        // Starts the messenger screen so that its React context can receive the event.
        ActivityController<SPRMessengerActivity> messenger = Messenger.start(new Intent(app, SPRMessengerActivity.class));
        PusherController.showCallNotification(push("VIDEO_CALL_STARTING", "c3"), null);
        // FLAG_NO_CREATE returns only an existing PendingIntent, matched by request code and by
        // the intent's component and action, so a non-null result proves the notification
        // registered a reject action with request code 42.
        PendingIntent reject = PendingIntent.getService(app, 42,
                new Intent(app, PusherController.NotificationActionService.class).setAction("REJECT_CALL_ACTION"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(reject);

        // Runs the service on the saved intent, as tapping reject would.
        Robolectric.buildIntentService(PusherController.NotificationActionService.class,
                shadowOf(reject).getSavedIntent()).handleIntent();
        // The service cancels the call notification and sends onRejectVideoCall with the
        // conversation id.
        assertNull(notifications.getNotification(TAG, 42));
        ReactApplicationContext react = messenger.get().getReactActivityDelegate().getCurrentReactContext();
        assertEquals(new AbstractMap.SimpleEntry<>("onRejectVideoCall", JavaOnlyMap.of("conversationId", "c3")),
                react.emittedEvents.get(0));
    }
}
