/*
 * Sends the broadcasts that widget taps send and checks the calls the cloud server records: path,
 * body, status and authorization header. Before each test the server starts with a client id and
 * secret and a set of known targets. Network constants pointing at it are written to data(), and a
 * signed-in session is stored the way the app keeps it. The tests pin the call sequence: a first
 * attempt without authorization answered 401, a retry with the stored bearer token, a refresh when
 * the stored expiry has passed, and a toast for each failure. The last test checks the
 * quick-action widget's next-item broadcast and its redraw.
 */
package com.syrofen.wiz2.app_widget;

import static com.syrofen.wiz2.app_widget.WidgetHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import app.api.dto.PilotDto;
import cloud.CloudServer;
import com.google.gson.Gson;
import com.syrofen.wiz2.R;
import com.syrofen.wiz2.app_widget.models.ActionProductType;
import com.syrofen.wiz2.app_widget.models.QuickActionTargetedAction;
import com.syrofen.wiz2.app_widget.models.TargetedActionActionProduct;
import com.syrofen.wiz2.app_widget.models.WidgetAction.WidgetActionType;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceStore;

/** Widget taps sent as the widgets' PendingIntents send them, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTapsTest {
    /**
     * The device target's path carries this value after the device id.
     */
    private static final String MAC = "a8bb50d46a1c";
    private CloudServer cloud;
    /**
     * session[0] is the access token and session[1] the refresh token, in the order storeSession
     * takes them.
     */
    private String[] session;

    @Before
    public void signIn() throws IOException {
        cloud = CloudServer.start("widgets", "s3cret");
        // Only these targets answer; any other path, such as rooms/9, is answered as not found.
        cloud.targets.addAll(Arrays.asList("homes/1", "rooms/2", "groups/3", "devices/4/" + MAC, "moments/5"));
        data().edit().putString("networkConstants", "{\"baseUrl\":\"" + cloud.baseUrl()
                + "\",\"clientId\":\"widgets\",\"clientSecret\":\"s3cret\",\"scope\":\"widgets\"}").commit();
        session = cloud.signIn();
        // An expiry an hour ahead means the stored token is used as it is, with no refresh.
        storeSession(session[0], session[1], LocalDateTime.now().plusHours(1));
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void tapsPilotAHomeARoomAGroupAndADeviceWithTheStoredToken() {
        tap(WidgetPendingIntent.INSTANCE.getBroadcastForPiloting(context(), 1, WidgetActionType.lightHomeOn, 1, pilot("{\"state\":true}")));
        tap(WidgetPendingIntent.INSTANCE.getBroadcastForPiloting(context(), 2, WidgetActionType.lightRoomOff, 2, pilot("{\"state\":false}")));
        // One quick action with two targets gives two pilot calls, one to the group and one to the
        // device, both with the same body.
        tap(WidgetPendingIntent.INSTANCE.getBroadcastForQuickAction(context(), 3, WidgetActionType.quickAction, 7,
                Collections.singletonList(new QuickActionTargetedAction(null, pilot("{\"dimming\":50}"), Arrays.asList(
                        new TargetedActionActionProduct(3, ActionProductType.Group, null),
                        new TargetedActionActionProduct(4, ActionProductType.Device, MAC))))));

        // The taps are handled off the main thread, so the test waits until all four targets have
        // answered 200.
        until(() -> answered(200).size() == 4);
        // Compared as sets because the four calls can finish in any order.
        assertEquals(new TreeSet<>(Arrays.asList(
                "/api/v2/devices/4/" + MAC + "/pilot {\"dimming\":50}", "/api/v2/groups/3/pilot {\"dimming\":50}",
                "/api/v2/homes/1/pilot {\"state\":true}", "/api/v2/rooms/2/pilot {\"state\":false}")),
                new TreeSet<>(answered(200)));
        // Each call is retried once with the stored token, which has not expired: no refresh.
        assertTrue(cloud.calls.stream().allMatch(call -> call.status == 401 && call.authorization == null
                || call.status == 200 && call.authorization.equals("Bearer " + session[0])));
        // Four targets times two calls each: no extra attempts and no token request.
        assertEquals(8, cloud.calls.size());
    }

    @Test
    public void aSceneTapAppliesTheMoment() {
        tap(WidgetPendingIntent.INSTANCE.getBroadcastForScene(context(), 1, WidgetActionType.roomAction, 2, 5));

        until(() -> answered(200).size() == 1);
        // An apply call has no body, so its line ends with a single space.
        assertEquals(Arrays.asList("/api/v2/moments/5/apply "), answered(200));
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheCallGoesThrough() {
        // The server stops accepting the token, and its stored expiry is a minute in the past, so
        // it must be refreshed.
        cloud.expire(session[0]);
        storeSession(session[0], session[1], LocalDateTime.now().minusMinutes(1));
        tap(WidgetPendingIntent.INSTANCE.getBroadcastForPiloting(context(), 1, WidgetActionType.lightHomeOff, 1, pilot("{\"state\":false}")));

        until(() -> answered(200).size() == 2);
        // Exactly one refresh between the failed call and the retry, and nothing more.
        assertEquals(Arrays.asList("/api/v2/homes/1/pilot 401", "/oauth/v2/token 200", "/api/v2/homes/1/pilot 200"),
                cloud.calls.stream().map(call -> call.path + " " + call.status).collect(Collectors.toList()));
        String token = stored("accessToken");
        // The refreshed token replaces the stored one and is the one the retry sends.
        assertNotEquals(session[0], token);
        assertEquals("Bearer " + token, cloud.calls.get(2).authorization);
        // The stored expiry is parsed back with LocalDateTime.parse, so it must stay in the format
        // storeSession writes.
        assertTrue(LocalDateTime.parse(stored("expiryDate")).isAfter(LocalDateTime.now()));
    }

    @Test
    public void aRefusedRefreshOrNoSessionShowsTheErrorAndSendsNothingElse() {
        // The stored refresh token is one the server does not know, so the refresh is answered
        // 400.
        storeSession(session[0], "revoked", LocalDateTime.now().minusMinutes(1));
        tap(WidgetPendingIntent.INSTANCE.getBroadcastForPiloting(context(), 1, WidgetActionType.lightHomeOn, 1, pilot("{\"state\":true}")));

        until(() -> ShadowToast.getTextOfLatestToast() != null && cloud.calls.size() == 2);
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("/api/v2/homes/1/pilot 401", "/oauth/v2/token 400"),
                cloud.calls.stream().map(call -> call.path + " " + call.status).collect(Collectors.toList()));
        // A failed refresh leaves the stored access token as it was.
        assertEquals(session[0], stored("accessToken"));

        // Signed out: nothing stored, so the 401 comes back without a retry.
        context().getSharedPreferences("PreferenceStore", 0).edit().clear().commit();
        ShadowToast.reset();
        tap(WidgetPendingIntent.INSTANCE.getBroadcastForPiloting(context(), 1, WidgetActionType.lightHomeOn, 1, pilot("{\"state\":true}")));
        // Only one more call: with no stored token there is nothing to retry with.
        until(() -> ShadowToast.getTextOfLatestToast() != null && cloud.calls.size() == 3);
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        // A token the server revoked before its stored expiry is sent once, not again.
        cloud.expire(session[0]);
        storeSession(session[0], session[1], LocalDateTime.now().plusHours(1));
        ShadowToast.reset();
        tap(WidgetPendingIntent.INSTANCE.getBroadcastForPiloting(context(), 1, WidgetActionType.lightHomeOn, 1, pilot("{\"state\":true}")));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        // Three earlier calls plus two for this tap: the attempt and one retry with the token,
        // both 401, and no refresh since the stored expiry has not passed.
        assertEquals(5, cloud.calls.size());
    }

    @Test
    public void missingNetworkConstantsAMissingTargetAndAnApiErrorEachShowTheirToast() {
        // Target 9 is not known to the server, so its calls end in not found.
        PendingIntent roomOn = WidgetPendingIntent.INSTANCE.getBroadcastForPiloting(context(), 1, WidgetActionType.lightRoomOn, 9, pilot("{\"state\":true}"));
        tap(roomOn);
        until(() -> ShadowToast.getTextOfLatestToast() != null && cloud.calls.size() == 2);
        assertEquals("Not found: rooms/9", ShadowToast.getTextOfLatestToast());

        // Removing target_id from the saved intent's bundle changes what the next sends deliver,
        // because the same intent is sent again.
        shadowOf(roomOn).getSavedIntent().getBundleExtra("bundle_data").remove("target_id");
        tap(roomOn);
        // No wait is needed: this error is shown before any network call.
        assertEquals(context().getString(R.string.invalid_target_id), ShadowToast.getTextOfLatestToast());

        data().edit().remove("networkConstants").commit();
        tap(roomOn);
        assertEquals(context().getString(R.string.network_constants_data_not_available), ShadowToast.getTextOfLatestToast());
        // Still two calls: neither the missing target nor the missing constants reached the
        // server.
        assertEquals(2, cloud.calls.size());
    }

    @Test
    public void nextQuickActionItemBumpsTheCounterAndRedrawsThatWidget() {
        data().edit().putString("quickActionData", quickActions("Read")).commit();
        // Widget 2 is given folder 7, the folder of the single action in the data.
        config().edit().putString("selectedQuickActionFolderId2", "7").commit();
        int id = add(QuickActionWidget.class, 2, size(250, 240));
        assertTrue(texts(drawn(id), R.id.widgetContentContainer).contains("Read"));
        // The data changes before the broadcast, so the redraw must read it again to show Relax.
        data().edit().putString("quickActionData", quickActions("Relax")).commit();

        // The broadcast goes through the context, not send, so the receiver is reached through
        // normal broadcast delivery; setPackage limits it to this app.
        context().sendBroadcast(new Intent(AppWidgetSelfActionReceiver.ACTION_NEXT_QUICK_ACTION_ITEM)
                .setPackage(context().getPackageName()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        until(() -> texts(view(id), R.id.widgetContentContainer).contains("Relax"));
        // The counter starts at 0 when absent and is bumped to 1 by one broadcast.
        assertEquals(1, data().getInt("demoQuickActionItemIndex", 0));
    }

    /** Sends what the widget's PendingIntent sends, delivered as the system does: to a new receiver. */
    private static void tap(PendingIntent tap) {
        // The saved intent is what the PendingIntent would send, given to a new
        // WidgetClickBroadcastReceiver.
        send(WidgetClickBroadcastReceiver.class, shadowOf(tap).getSavedIntent());
    }

    /** The calls the cloud answered with this status, as "path body". */
    private List<String> answered(int status) {
        // Matches the sets and lists in the assertions, with the request body after a single
        // space.
        return cloud.calls.stream().filter(call -> call.status == status)
                .map(call -> call.path + " " + call.body).collect(Collectors.toList());
    }

    private static PilotDto pilot(String json) {
        return new Gson().fromJson(json, PilotDto.class);
    }

    /** The session as the app keeps it after signing in. */
    private static void storeSession(String accessToken, String refreshToken, LocalDateTime expiry) {
        // Uses the same store class and keys the app uses, so the widgets find the session where
        // they look for it.
        PreferenceStore store = new PreferenceStore(context(), Collections.emptyMap());
        store.write("accessToken", accessToken);
        store.write("refreshToken", refreshToken);
        // LocalDateTime.toString gives the ISO form read back with LocalDateTime.parse.
        store.write("expiryDate", expiry.toString());
    }

    private static String stored(String key) {
        return new PreferenceStore(context(), Collections.emptyMap()).read(key);
    }

    private static String quickActions(String name) {
        // One action in folder 7 with the given name, the folder that widget 2 is configured to
        // show.
        return "{\"homeId\":\"1\",\"name\":\"Home\",\"actions\":[{\"id\":1,\"name\":\"" + name
                + "\",\"locationNames\":[],\"folderId\":7,\"targetedActions\":[]}]}";
    }
}
