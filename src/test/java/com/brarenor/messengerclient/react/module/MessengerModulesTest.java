/*
 * Drives the messenger's React modules by registered name and method through the context's invoke
 * entry point, then checks what reached the embedding app or came back to JavaScript. Each test
 * first places bridges, configuration, language or push settings in the MessengerState singleton,
 * which every module reads. Calls to the embedding app are recorded in sent, and callback answers
 * are collected in a list through into. clearState puts the shared fields back to null after every
 * test, so bridges and configuration from one test never reach the next.
 */
package com.brarenor.messengerclient.react.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import bridge.ActionsBridge;
import bridge.AnalyticsBridge;
import bridge.LoggerTarget;
import com.brarenor.messengerclient.Messenger;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import config.AppConfig;
import config.LoggerSettings;
import config.PushConfig;
import core.MessengerState;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessengerModulesTest {
    /**
     * Every test invokes modules on this one context. The pinned-domain test also fetches
     * Messenger.context() afresh and still reads back a domain set through this field, so module
     * state is reachable from either.
     */
    private final ReactApplicationContext context = Messenger.context();
    /**
     * A singleton shared by all tests in the process, which is why clearState resets its fields
     * after each test.
     */
    private final MessengerState state = MessengerState.INSTANCE;
    /** What reached the embedding app: method name, then arguments. */
    private final List<List<Object>> sent = new ArrayList<>();

    /** A JS callback that keeps the one value it is called with. */
    static Callback into(List<Object> answers) {
        // Keeps only args[0]. A callback invoked with no arguments would throw
        // ArrayIndexOutOfBoundsException, and any further arguments are ignored.
        return args -> answers.add(args[0]);
    }

    /**
     * Only the state fields need resetting here. JUnit builds a new instance of the class for each
     * test, so sent always starts empty.
     */
    @After
    public void clearState() {
        state.appConfig = null;
        state.pushConfig = null;
        state.language = null;
        state.actionsBridge = null;
        state.analyticsBridge = null;
        state.eventsBridge = null;
    }

    @Test
    public void actionsAnalyticsEventsAndLogsReachTheEmbeddingApp() throws Throwable {
        // The actions and analytics targets record a (method, args) pair. The events bridge
        // records an (action, data, key) triple, which is why the expected event entries below
        // have three elements.
        state.actionsBridge = new ActionsBridge((method, args) -> sent.add(Arrays.asList(method, args)));
        state.analyticsBridge = new AnalyticsBridge((method, args) -> sent.add(Arrays.asList(method, args)));
        state.eventsBridge = (action, data, key) -> sent.add(Arrays.asList(action, data, key));
        state.appConfig = new AppConfig();
        state.appConfig.loggerSettings = new LoggerSettings();
        state.appConfig.loggerSettings.target = new LoggerTarget((method, args) -> sent.add(Arrays.asList(method, args)));

        // The nested JavaOnlyArray comes out as a plain List inside a plain Map, so React
        // collections are converted recursively before they reach the app.
        context.invoke("SPRMessengerActionsHandler", "handleAction", "EXTERNAL",
                JavaOnlyMap.of("url", "https://example.test", "nested", JavaOnlyArray.of(1.0)));
        // The double 4.0 arrives as the Integer 4, and the count 2.0 below arrives as 2, so counts
        // are converted to int on the way out.
        context.invoke("SPRMessengerActionsHandler", "handleAction", "ON_UPDATE_UNREAD_MESSAGES_COUNT",
                JavaOnlyMap.of("success", true, "unreadMessagesCount", 4.0));
        context.invoke("SPRMessengerActionsHandler", "handleAction", "ON_UPDATE_NO_OF_OPEN_CONVERSATIONS",
                JavaOnlyMap.of("count", 2.0));
        context.invoke("SPRMessengerAnalytics", "trackEvent", "open", "{\"a\":1}");
        context.invoke("SPRMessengerAnalytics", "trackScreen", "Inbox");
        context.invoke("SPRMessengerEventsCenter", "emitJSEvent", "read", "{}", "k1");
        // A native event has no key of its own, and the recorded triple ends with an empty string
        // for it.
        SPRMessengerEventsCenter.emitNativeEvent("push", "{}");
        // Each log value is turned into a string: 3.0 becomes "3.0", true becomes "true", the map
        // becomes "{k=v}" and the array becomes "[x]". The null is dropped, so six inputs yield
        // five strings.
        context.invoke("SPRLoggerTransport", "write", 3,
                JavaOnlyArray.of("text", 3.0, true, null, JavaOnlyMap.of("k", "v"), JavaOnlyArray.of("x")));

        Map<String, Object> unread = new HashMap<>();
        unread.put("success", true);
        unread.put("unreadMessagesCount", 4);
        Map<String, Object> log = new HashMap<>();
        log.put("level", 3);
        log.put("logs", List.of("text", "3.0", "true", "{k=v}", "[x]"));
        // The recorded order matches the call order, so each invoke delivers synchronously before
        // it returns.
        assertEquals(List.of(
                List.of("handleExternalAction", Map.of("url", "https://example.test", "nested", List.of(1.0))),
                List.of("onUpdateUnreadMessagesCount", unread),
                List.of("onUpdateNumberOfOpenConversations", 2),
                List.of("trackEvent", Map.of("eventType", "open", "payload", "{\"a\":1}")),
                List.of("trackScreen", "Inbox"),
                List.of("read", "{}", "k1"),
                List.of("push", "{}", ""),
                List.of("loggerWrite", log)), sent);
    }

    @Test
    public void withNoBridgeOrLoggerTargetNothingIsSent() throws Throwable {
        // Configuration exists but has no loggerSettings, and no bridge is set. The second write
        // then adds loggerSettings without a target, and neither write sends anything.
        state.appConfig = new AppConfig();
        context.invoke("SPRMessengerActionsHandler", "handleAction", "EXTERNAL", JavaOnlyMap.of());
        context.invoke("SPRMessengerAnalytics", "trackEvent", "open", "{}");
        context.invoke("SPRMessengerAnalytics", "trackScreen", "Inbox");
        context.invoke("SPRMessengerEventsCenter", "emitJSEvent", "read", "{}", "k1");
        SPRMessengerEventsCenter.emitNativeEvent("push", "{}");
        context.invoke("SPRLoggerTransport", "write", 3, JavaOnlyArray.of("text"));
        state.appConfig.loggerSettings = new LoggerSettings();
        context.invoke("SPRLoggerTransport", "write", 3, JavaOnlyArray.of("text"));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void aFailedUnreadCountCarriesTheErrorAndAnUnknownLogLevelBecomesTheFirst() throws Throwable {
        state.actionsBridge = new ActionsBridge((method, args) -> sent.add(Arrays.asList(method, args)));
        state.appConfig = new AppConfig();
        state.appConfig.loggerSettings = new LoggerSettings();
        state.appConfig.loggerSettings.target = new LoggerTarget((method, args) -> sent.add(Arrays.asList(method, args)));

        // A failed update carries its error text, and unreadMessagesCount is still present in the
        // result with a null value.
        context.invoke("SPRMessengerActionsHandler", "handleAction", "ON_UPDATE_UNREAD_MESSAGES_COUNT",
                JavaOnlyMap.of("success", false, "error", "offline"));
        // An action type the handler does not know sends nothing, as the expected list shows.
        context.invoke("SPRMessengerActionsHandler", "handleAction", "SOMETHING_ELSE", JavaOnlyMap.of());
        // Level 42 is reported as level 0, and an empty array gives an empty logs list.
        context.invoke("SPRLoggerTransport", "write", 42, JavaOnlyArray.of());

        // Built as a HashMap because Map.of rejects null values.
        Map<String, Object> failed = new HashMap<>();
        failed.put("success", false);
        failed.put("unreadMessagesCount", null);
        failed.put("error", "offline");
        assertEquals(List.of(List.of("onUpdateUnreadMessagesCount", failed),
                List.of("loggerWrite", Map.of("level", 0, "logs", List.of()))), sent);
    }

    @Test
    public void appStateAndAppInfoAnswerFromTheAppAndItsConfiguration() throws Throwable {
        List<Object> answers = new ArrayList<>();
        // With no processes configured the first check answers true. After the app's own process
        // is reported at IMPORTANCE_CACHED, the second check answers false.
        context.invoke("GlobalAppState", "checkStatus", into(answers));
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the whole list of processes the shadow ActivityManager reports.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));
        context.invoke("GlobalAppState", "checkStatus", into(answers));
        assertEquals(List.of(true, false), answers);
        answers.clear();

        state.appConfig = new AppConfig();
        state.appConfig.deviceId = "device-1";
        state.appConfig.appId = "app-1";
        state.appConfig.environment = "qa";
        state.language = "fr";
        // uniqueDeviceId is read from Settings.Secure.ANDROID_ID, while deviceId comes from
        // appConfig.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        // The constants are read after state is filled in, so they reflect state at call time.
        // appVersion, appName and appVersionName are not set in state here.
        Map<String, Object> constants = Messenger.<SPRMessengerAppInfo>module(context, "SPRAppInfo").getConstants();
        assertEquals("device-1", constants.get("deviceId"));
        assertEquals("android-1", constants.get("uniqueDeviceId"));
        assertEquals("app-1", constants.get("appId"));
        assertEquals(2, constants.get("appVersion"));
        assertEquals("Smart Lighting", constants.get("appName"));
        assertEquals("fr", constants.get("language"));
        assertEquals("qa", constants.get("environment"));
        assertEquals("", constants.get("environmentUrl"));
        assertEquals("12.1.0", constants.get("appVersionName"));

        // With pushConfig null the answer holds only pushEnabled false. Once pushConfig is set,
        // the answer also holds autoRequestNotificationPermissions false and the token.
        context.invoke("SPRAppInfo", "pushInfo", into(answers));
        state.pushConfig = new PushConfig();
        state.pushConfig.pushEnabled = true;
        state.pushConfig.registrationToken = "token-1";
        context.invoke("SPRAppInfo", "pushInfo", into(answers));
        assertEquals(JavaOnlyMap.of("pushEnabled", false), answers.get(0));
        assertEquals(JavaOnlyMap.of("pushEnabled", true, "autoRequestNotificationPermissions", false,
                "registrationToken", "token-1"), answers.get(1));
    }

    @Test
    public void pinnedDomainsAreSetReadBackUnsetAndReset() throws Throwable {
        List<Object> answers = new ArrayList<>();
        Promise configured = new Promise();
        // configure resolves with an empty string, and isEnabled then answers false.
        context.invoke("SSLPinningModule", "configure", configured);
        assertEquals("", configured.value);
        context.invoke("SSLPinningModule", "isEnabled", into(answers));
        assertEquals(List.of(false), answers);

        // The number 1.0 is stored as the string "1.0". The answer sits at index 1 because index 0
        // still holds the isEnabled result.
        context.invoke("SSLPinningModule", "setPinnedDomains", JavaOnlyArray.of("a.example.test", 1.0));
        context.invoke("SSLPinningModule", "getPinnedDomains", into(answers));
        assertEquals(List.of("a.example.test", "1.0"), answers.get(1));
        // Unsetting empties the list, and reset further down empties it as well.
        context.invoke("SSLPinningModule", "unsetPinnedDomains");
        context.invoke("SSLPinningModule", "getPinnedDomains", into(answers));
        assertEquals(List.of(), answers.get(2));

        context.invoke("SSLPinningModule", "setPinnedDomains", JavaOnlyArray.of("b.example.test"));
        // The domain set through the field's context is read back through a freshly fetched
        // context.
        Messenger.context().invoke("SSLPinningModule", "getPinnedDomains", into(answers));
        assertEquals(List.of("b.example.test"), answers.get(3));
        context.invoke("SSLPinningModule", "reset");
        context.invoke("SSLPinningModule", "getPinnedDomains", into(answers));
        assertEquals(List.of(), answers.get(4));
    }
}
