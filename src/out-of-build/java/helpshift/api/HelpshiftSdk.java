/*
 * Forwards support calls to the shared SdkContext, and only logs or does nothing when
 * SdkContext.isInstalled() is false. Static calls queue login, push-token and unread-count work on
 * the dispatcher's background thread. The instance show methods first require sdkConfig, then mark
 * a UI request on sdkState and post a task carrying sdkConfig to the main thread. Throwables
 * caught in the try blocks leave through sneakyThrow, so checked exceptions escape undeclared.
 */
package helpshift.api;

import tasks.ConfigTask;
import tasks.ContextTask;
import tasks.ListenerTask;
import app.tasks.SwitchableTask;
import app.tasks.UserActionTask;

import core.SdkContext;

import actions.ContextAction;
import actions.FaqAction;
import actions.SectionAction;
import actions.TokenAction;

import android.util.Log;

import bridge.Config;
import bridge.InvalidInputException;
import bridge.NotInitializedException;
import bridge.OperationFailedException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import host.HostScreen;

import logging.SupportLog;

import util.Checks;
import util.Metrics;

public final class HelpshiftSdk {
    /**
     * Created once in the constructor with its value set to null; showConversation applies it to a
     * fresh Config after every call.
     */
    public final Config.Builder configBuilder;
    /**
     * Null until a caller assigns it; each show method copies it to a local once and throws
     * NotInitializedException while it is null, so it must be set before any show call.
     */
    public HostScreen sdkConfig;

    /**
     * When installed, queues a ContextAction and then registers a new EventsListener bound to this
     * object through a ListenerTask. The listener is built either way but is only dispatched when
     * installed, and each step rechecks installation on its own.
     */
    public HelpshiftSdk() {
        if (SdkContext.isInstalled()) {
            SupportLog.debug("Helpshift", "clearAnonymousUserOnLogin() with param true is called.", null);
            SdkContext commonDependency = SdkContext.instance;
            commonDependency.dispatcher.runInBackground(new ContextAction(2, commonDependency));
        }
        EventsListener eventsListener = new EventsListener(this);
        if (SdkContext.isInstalled()) {
            SupportLog.debug("Helpshift", "setHelpshiftEventsListener() is called: " + eventsListener, null);
            SdkContext commonDependency = SdkContext.instance;
            commonDependency.dispatcher.runInBackground(new ListenerTask(4, eventsListener));
        }
        Config.Builder builder = new Config.Builder();
        builder.setValue(null);
        this.configBuilder = builder;
    }

    /**
     * Needs email or userId; with both null the InvalidInputException is caught below and rethrown
     * unchanged. It returns silently when the identity check fails, the SDK is not installed, a
     * login is already running, or validation fails, the last with a warning.
     */
    public static void loginUser(String email, String userId) {
        try {
            Map loginData = new LinkedHashMap();
            if (email == null && userId == null) {
                throw new InvalidInputException("HELPSHIFT_LOGIN_INFO_INSUFFICIENT", "email and userId are null. In order to create a logged-in user in Helpshift, the use of either userId or userEmail is required.", null);
            }
            if (email != null) {
                loginData.put("userEmail", email);
            }
            if (userId != null) {
                loginData.put("userId", userId);
            }
            SdkContext commonDependency = SdkContext.instance;
            if (!Checks.isMissingIdentity(loginData) && SdkContext.isInstalled()) {
                // Reads the atomic loginInProgress flag without changing it; a call made while it
                // is set is dropped with a debug log.
                if (commonDependency.sdkState.loginInProgress.get()) {
                    SupportLog.debug("Helpshift", "login call already in progress", null);
                    return;
                }
                // A separate HashMap copy is validated, normalized and passed to the task; with
                // only an email, userData.get("userId") is null when handed to isValidLogin.
                HashMap userData = new HashMap(loginData);
                if (Checks.isValidLogin((String) userData.get("userId"), (String) userData.get("userEmail"))) {
                    Checks.normalize(userData);
                    SupportLog.debug("Helpshift", "Logging in the user: " + userData, null);
                    commonDependency.dispatcher.runInBackground(new UserActionTask(commonDependency, userData));
                    return;
                }
                SupportLog.warn("Helpshift", "userId/userEmail validation failed, skipping login.", null);
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself; the outer throw exists only so the compiler sees the
            // method end here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The token is forwarded as given, even if empty; only whether it is empty is logged, not its
     * value.
     */
    public static void registerPushToken(String token) {
        try {
            try {
                if (SdkContext.isInstalled()) {
                    SupportLog.debug("Helpshift", "Registering push token, token is empty?- " + Checks.isEmpty(token), null);
                    SdkContext commonDependency = SdkContext.instance;
                    commonDependency.dispatcher.runInBackground(new TokenAction(commonDependency, token));
                }
            } catch (Error e) {
                throw new OperationFailedException("HELPSHIFT_REGISTER_DEVICE_TOKEN_FAILED", "cannot get token from FirebaseMessaging", null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike the other calls it has no try block, so anything thrown while queuing the ContextTask
     * propagates as is; when not installed it does nothing.
     */
    public static void requestUnreadMessageCount() {
        if (SdkContext.isInstalled()) {
            SupportLog.debug("Helpshift", "requestUnreadMessageCount is called with shouldFetchFromServer = true", null);
            SdkContext commonDependency = SdkContext.instance;
            commonDependency.dispatcher.runInBackground(new ContextTask(5, commonDependency));
        }
    }

    /**
     * Null arguments are left out of the config, so (null, "Hi", true) yields
     * {conversationPrefillText=Hi, initiateChatOnLoad=true} in that order.
     */
    public final void showConversation(HashMap<String, Object> customMetadata, String prefillText, Boolean initiateChatOnLoad) {
        try {
            HostScreen sdkConfig = this.sdkConfig;
            if (sdkConfig == null) {
                throw new NotInitializedException(0);
            }
            Map conversationConfig = new LinkedHashMap();
            if (customMetadata != null) {
                conversationConfig.put("customMetadata", customMetadata);
            }
            if (prefillText != null) {
                conversationConfig.put("conversationPrefillText", prefillText);
            }
            if (initiateChatOnLoad != null) {
                conversationConfig.put("initiateChatOnLoad", initiateChatOnLoad);
            }
            if (SdkContext.isInstalled()) {
                // The start time is stored under "api" in the static Metrics.startTimes map just
                // before the UI request.
                Metrics.startTimes.put("api", System.currentTimeMillis());
                SupportLog.debug("Helpshift", "showConversation is called with config: " + conversationConfig + " \n Is proactive? false", null);
                SdkContext commonDependency = SdkContext.instance;
                commonDependency.sdkState.onUiRequested();
                commonDependency.dispatcher.runOnMain(new SwitchableTask(conversationConfig, 6, sdkConfig));
            }
            // This step and the success log run whether or not the SDK is installed and a task was
            // posted.
            Config result = new Config(0);
            this.configBuilder.apply(result);
            Log.d("HelpshiftService", "show conversation succeed");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * faqConfig is always empty; an empty sectionId, as judged by Checks.isEmpty, only draws a
     * warning, and the success log is still written.
     */
    public final void showFAQSection(String sectionId) {
        try {
            HostScreen sdkConfig = this.sdkConfig;
            if (sdkConfig == null) {
                throw new NotInitializedException(0);
            }
            HashMap faqConfig = new HashMap();
            if (SdkContext.isInstalled()) {
                SupportLog.debug("Helpshift", "showFAQSection is called with sectionId" + sectionId + " & config: " + faqConfig + " \n Is proactive? : false", null);
                if (Checks.isEmpty(sectionId)) {
                    SupportLog.warn("Helpshift", "Invalid FAQ Section ID. Ignoring call to showFAQSection API.", null);
                } else {
                    SdkContext commonDependency = SdkContext.instance;
                    commonDependency.sdkState.onUiRequested();
                    commonDependency.dispatcher.runOnMain(new SectionAction(faqConfig, sdkConfig, sectionId, 2));
                }
            }
            Log.d("HelpshiftService", "show FAQ section succeed");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same flow as showConversation with no arguments: the ConfigTask gets an empty config,
     * sdkConfig and false.
     */
    public final void showFAQs() {
        try {
            HostScreen sdkConfig = this.sdkConfig;
            if (sdkConfig == null) {
                throw new NotInitializedException(0);
            }
            HashMap faqConfig = new HashMap();
            if (SdkContext.isInstalled()) {
                SupportLog.debug("Helpshift", "showFAQs is called with config: " + faqConfig + " \n Is proactive? false", null);
                SdkContext commonDependency = SdkContext.instance;
                commonDependency.sdkState.onUiRequested();
                commonDependency.dispatcher.runOnMain(new ConfigTask(faqConfig, sdkConfig, 8, false));
            }
            Log.d("HelpshiftService", "show FAQs succeed");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mirrors showFAQSection: an empty publishId is warned about and skipped, otherwise a
     * FaqAction with an empty config is posted to the main thread.
     */
    public final void showSingleFAQ(String publishId) {
        try {
            HostScreen sdkConfig = this.sdkConfig;
            if (sdkConfig == null) {
                throw new NotInitializedException(0);
            }
            HashMap faqConfig = new HashMap();
            if (SdkContext.isInstalled()) {
                SupportLog.debug("Helpshift", "showSingleFAQ() is called with publishId" + publishId + " & config: " + faqConfig + " \n Is proactive? : false", null);
                if (Checks.isEmpty(publishId)) {
                    SupportLog.warn("Helpshift", "Invalid FAQ ID. Ignoring call to showSingleFAQ API.", null);
                } else {
                    SdkContext commonDependency = SdkContext.instance;
                    commonDependency.sdkState.onUiRequested();
                    commonDependency.dispatcher.runOnMain(new FaqAction(faqConfig, sdkConfig, publishId, 3));
                }
            }
            Log.d("HelpshiftService", "show single FAQ succeed");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets the
        // original throwable, checked or not, be thrown unwrapped.
        throw (T) thrown;
    }
}
