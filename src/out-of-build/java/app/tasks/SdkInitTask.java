/*
 * Runs one of four jobs, chosen by taskId, with the three Object fields reused for different
 * arguments in each job. Job 0 evaluates a JavaScript command in a chat fragment's web view and
 * hands the result to a back-press callback. Job 1 readies a remote service and routes a request
 * to its empty or value handler, depending on whether the request's source has a pending item. Job
 * 2 forwards an event and payload to a dispatcher. Any other id performs SDK startup: it migrates
 * legacy database data under the migrator's lock, builds the SDK's services into the shared
 * context in dependency order, and installs an app lifecycle tracker if none exists yet.
 */
package app.tasks;

import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syrofen.wiz2.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import analytics.AnalyticsManager;
import callbacks.AppStateListener;
import config.ConfigFetcher;
import config.ConfigStore;
import config.ConfigSyncer;
import core.DeviceInfo;
import core.EventDispatcher;
import core.SdkContext;
import dispatch.DispatchEvent;
import dispatch.Dispatcher;
import events.EventBus;
import legacydb.SupportKeyValueDbHelper;
import legacydb.UserDbHelper;
import lifecycle.AutoLifecycleTracker;
import lifecycle.ManualLifecycleTracker;
import listeners.PollerListener;
import logging.SupportLog;
import migration.LegacyDataMigrator;
import model.DispatchPayload;
import network.RequestFactory;
import observers.ObserverRegistry;
import platform.Platform;
import polling.BackoffPolicy;
import polling.DataSyncPoller;
import polling.NotificationFetcher;
import polling.NotificationPoller;
import remote.RemoteCallback;
import remote.RemoteHandler;
import remote.RemoteRequest;
import remote.RemoteService;
import scheduling.BackgroundExecutor;
import storage.StorageAdapter;
import tasks.SdkRunnable;
import threading.LifecycleRegistry;
import threading.NamedThreadFactory;
import threading.ThreadProvider;
import users.UserManager;

public final class SdkInitTask implements Runnable {
    // Selects which action run() performs.
    public final int taskId;
    /**
     * Job 0 uses this as the command string, job 1 as the RemoteRequest, job 2 as the Dispatcher,
     * and startup as the SdkContext.
     */
    public final Object primary;
    /**
     * Job 0 uses this as the BackPressCallback, job 1 as the RemoteCallback, job 2 as the
     * DispatchEvent, and startup as the MainApplication.
     */
    public final Object secondary;
    /**
     * Job 0 uses this as the ChatFragment, job 1 as the RemoteHandler, job 2 as the
     * DispatchPayload, and startup as a HashMap of host options.
     */
    public final Object holder;

    /**
     * The caller must pass objects whose types match what run() casts for this taskId, or run()
     * throws ClassCastException; any id other than 0, 1 or 2 selects startup.
     */
    public SdkInitTask(Object primary, Object secondary, Object holder, int taskId) {
        this.taskId = taskId;
        this.primary = primary;
        this.secondary = secondary;
        this.holder = holder;
    }

    /**
     * Builds job 0; the argument order differs from the general constructor, and the fragment goes
     * into holder.
     */
    public SdkInitTask(ChatFragment chatFragment, String command, BackPressCallback backPressCallback) {
        this.taskId = 0;
        this.holder = chatFragment;
        this.primary = command;
        this.secondary = backPressCallback;
    }

    public SdkInitTask(RemoteHandler remoteHandler, RemoteRequest remoteRequest, RemoteCallback remoteCallback) {
        this.taskId = 1;
        this.primary = remoteRequest;
        this.secondary = remoteCallback;
        // Calling getClass() on a null handler throws NullPointerException, so a missing handler
        // fails here at construction instead of later in run().
        remoteHandler.getClass();
        this.holder = remoteHandler;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) this.holder;
                // Without a web view the command is dropped after logging, and the callback is
                // never invoked.
                if (chatFragment.webView == null) {
                    SupportLog.log("HSChatFragment", "error callWebchatApi, webview is null", null);
                    return;
                } else {
                    String command = (String) this.primary;
                    SupportLog.log("HSChatFragment", "Executing command: " + command, null);
                    // evaluateJavascript must be called on the UI thread; the script's result
                    // reaches the callback later, also on the UI thread.
                    chatFragment.webView.evaluateJavascript(command, (BackPressCallback) this.secondary);
                    return;
                }
            case 1:
                RemoteHandler remoteHandler = (RemoteHandler) this.holder;
                RemoteService remoteService = remoteHandler.service;
                RemoteRequest remoteRequest = (RemoteRequest) this.primary;
                // The service is readied before either handler is chosen, so both paths run
                // against a prepared service.
                remoteService.ensureReady();
                // A null from peek() selects handleEmpty, and any non-null pending item selects
                // handleValue; both get the same callback.
                if (remoteRequest.source.peek() == null) {
                    remoteHandler.service.handleEmpty(remoteRequest, (RemoteCallback) this.secondary);
                    return;
                } else {
                    remoteHandler.service.handleValue(remoteRequest, (RemoteCallback) this.secondary);
                    return;
                }
            case 2:
                DispatchEvent dispatchEvent = (DispatchEvent) this.secondary;
                DispatchPayload dispatchPayload = (DispatchPayload) this.holder;
                ((Dispatcher) this.primary).dispatch(dispatchEvent, dispatchPayload);
                return;
            default:
                // The context must already hold migrator, platform and threads, because startup
                // reads them before creating anything else.
                SdkContext sdkContext = (SdkContext) this.primary;
                MainApplication mainApplication = (MainApplication) this.secondary;
                LegacyDataMigrator migrator = sdkContext.migrator;
                // Holding the migrator's lock means startups sharing this migrator cannot migrate
                // the same databases at the same time.
                synchronized (migrator) {
                    try {
                        // migration_state is 0 until a migration has finished; after that it is 1
                        // for success or -1 for failure, so a recorded failure is not retried on
                        // later startups.
                        int state = migrator.prefs.getInt("migration_state", 0);
                        // Migration runs only when the legacy key-value database exists and no
                        // earlier result was recorded.
                        if (migrator.databaseExists("__hs__db_support_key_values") && state == 0) {
                            migrator.supportDb = new SupportKeyValueDbHelper(migrator.application, "__hs__db_support_key_values", null, 1);
                            migrator.userDb = new UserDbHelper(migrator.application, "__hs_db_helpshift_users", null, 2);
                            int attempt = 0;
                            boolean keyValuesMigrated = false;
                            boolean userDataMigrated = false;
                            boolean analyticsIdMigrated = false;
                            // Up to three passes are made, and each pass reruns all three
                            // migrations, even ones that already succeeded; the loop stops at the
                            // first pass where all three succeed. Example: if the analytics ID
                            // fails on the first two passes and succeeds on the third, attempt
                            // ends at 2 and result is 1.
                            while (attempt < 3) {
                                // migrator.attempts counts every pass, including a successful one,
                                // while the local attempt counter counts only failed passes.
                                migrator.attempts++;
                                keyValuesMigrated = migrator.migrateKeyValues();
                                userDataMigrated = migrator.migrateUserData();
                                migrator.logStep("User data migration", userDataMigrated);
                                migrator.logResult("User Data : ", userDataMigrated);
                                analyticsIdMigrated = migrator.migrateAnalyticsId();
                                migrator.logStep("Legacy analytics event ID data migration", analyticsIdMigrated);
                                migrator.logResult("Legacy Analytics Id : ", analyticsIdMigrated);
                                if (keyValuesMigrated && userDataMigrated && analyticsIdMigrated) {
                                    break;
                                }
                                attempt++;
                                migrator.logger.error("Native SDK to SDK X migration failed! Attempt : " + attempt, null);
                            }
                            // Only the flags from the last pass decide the outcome; earlier
                            // successes are not remembered.
                            int result = keyValuesMigrated && userDataMigrated && analyticsIdMigrated ? 1 : -1;
                            migrator.trackResult(result);
                            migrator.onMigrationComplete(result);
                            // commit() writes synchronously, so the recorded state is on disk
                            // before the lock is released.
                            migrator.prefs.edit().putInt("migration_state", result).commit();
                        } else {
                            migrator.logger.getClass();
                            Log.d("Helpshift_Migrator", "Migration not required, skipping");
                        }
                    } catch (Exception e) {
                        migrator.logger.error("Migration failed with exception", e);
                    } finally {
                        try {
                            SQLiteOpenHelper supportDb = migrator.supportDb;
                            if (supportDb != null) {
                                supportDb.close();
                            }
                            SQLiteOpenHelper userDb = migrator.userDb;
                            if (userDb != null) {
                                userDb.close();
                            }
                        } catch (Exception e) {
                            Log.e("Helpshift_Migrator", "Error closing DB instance", e);
                        }
                    }
                }

                // A new single-thread scheduler replaces the static one each time startup runs.
                BackgroundExecutor.scheduler = Executors.newSingleThreadScheduledExecutor();
                Platform platform = sdkContext.platform;
                DeviceInfo deviceInfo = new DeviceInfo(mainApplication, platform);
                sdkContext.device = deviceInfo;
                ConfigStore configStore = new ConfigStore();
                configStore.context = mainApplication;
                configStore.device = deviceInfo;
                configStore.platform = platform;
                configStore.threads = sdkContext.threads;
                sdkContext.configStore = configStore;
                StorageAdapter storageAdapter = new StorageAdapter(2);
                storageAdapter.platform = platform;
                sdkContext.storage = storageAdapter;
                sdkContext.eventBus = new EventBus();
                sdkContext.requestFactory = new RequestFactory(platform, deviceInfo);
                ThreadProvider threads = sdkContext.threads;
                // Order matters here: router and configSyncer must be assigned on the context
                // before UserManager is built from those context fields, or it would receive
                // nulls.
                WebchatRouter router = sdkContext.router = new WebchatRouter(threads);
                sdkContext.configSyncer = new ConfigSyncer(sdkContext.device, sdkContext.platform, threads, router,
                        sdkContext.eventBus, sdkContext.storage);
                UserManager userManager = sdkContext.userManager = new UserManager(sdkContext.platform,
                        sdkContext.configSyncer, sdkContext.storage, sdkContext.threads, sdkContext.configStore,
                        sdkContext.eventBus, sdkContext.device, sdkContext.router);
                RequestFactory requestFactory = sdkContext.requestFactory;
                DeviceInfo device = sdkContext.device;
                // The registry is filled field by field rather than through a constructor, and
                // both of its lists start empty.
                ObserverRegistry observerRegistry = new ObserverRegistry();
                observerRegistry.listeners = new ArrayList<>();
                observerRegistry.platform = platform;
                observerRegistry.requestFactory = requestFactory;
                observerRegistry.device = device;
                observerRegistry.userManager = userManager;
                observerRegistry.pending = new ArrayList<>();
                sdkContext.observers = observerRegistry;
                NotificationFetcher notificationFetcher = new NotificationFetcher(sdkContext.device, sdkContext.platform,
                        sdkContext.storage, sdkContext.userManager, sdkContext.configStore, sdkContext.eventBus,
                        sdkContext.router);
                // Notification polling gets its own single thread, named notif_poller.
                ScheduledThreadPoolExecutor notificationExecutor =
                        new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("notif_poller"));
                // All three backoff values are in milliseconds: 5 s base, 60 s maximum and 5 s
                // step.
                BackoffPolicy backoffPolicy = new BackoffPolicy();
                backoffPolicy.baseIntervalMs = 5000;
                backoffPolicy.maxIntervalMs = 60000;
                backoffPolicy.stepMs = 5000;
                UserManager pollingUserManager = sdkContext.userManager;
                NotificationPoller notificationPoller =
                        new NotificationPoller(notificationFetcher, pollingUserManager, backoffPolicy, notificationExecutor);
                // The context and the UserManager hold the same PollerListener, which wraps the
                // notification poller.
                pollingUserManager.pollerListener = sdkContext.pollerListener =
                        new PollerListener(notificationPoller, 1, pollingUserManager);
                ScheduledThreadPoolExecutor dataSyncExecutor =
                        new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("usrmngr_datasync_poller"));
                // Data sync runs SdkRunnable job 1 over this context on a separate single-thread
                // executor.
                DataSyncPoller dataSyncPoller = new DataSyncPoller(new SdkRunnable(1, sdkContext), dataSyncExecutor);
                sdkContext.userManager.dataSyncPoller = dataSyncPoller;
                // By this point the poller listener and the data-sync poller are already attached
                // to the UserManager when user_init is triggered; the notification fetcher is
                // attached only afterwards.
                sdkContext.userManager.trigger("user_init");
                UserManager activeUserManager = sdkContext.userManager;
                activeUserManager.fetcher = notificationFetcher;
                Platform currentPlatform = sdkContext.platform;
                ThreadProvider currentThreads = sdkContext.threads;
                sdkContext.analytics = new AnalyticsManager(sdkContext.device, activeUserManager, currentPlatform,
                        sdkContext.requestFactory, currentThreads, sdkContext.eventBus);
                // The event dispatcher reads from the observer registry built earlier in startup.
                EventDispatcher eventDispatcher = new EventDispatcher();
                eventDispatcher.registry = sdkContext.observers;
                sdkContext.eventDispatcher = eventDispatcher;
                sdkContext.configFetcher = new ConfigFetcher(currentPlatform, notificationFetcher, activeUserManager,
                        sdkContext.router, currentThreads);

                // Track app lifecycle manually when the host asked for it, otherwise through activity callbacks.
                // Only a Boolean true enables manual tracking. A missing key, null, or a string
                // such as "true" selects automatic tracking.
                Object manualLifecycleTracking = ((HashMap) this.holder).get("manualLifecycleTracking");
                boolean manualTracking = manualLifecycleTracking instanceof Boolean && (Boolean) manualLifecycleTracking;
                // The registry is a static instance, created on the first startup and reused after
                // that.
                if (LifecycleRegistry.instance == null) {
                    LifecycleRegistry.instance = new LifecycleRegistry();
                }
                LifecycleRegistry lifecycleRegistry = LifecycleRegistry.instance;
                AppStateListener appStateListener = new AppStateListener(2);
                // Only the first tracker is kept; later startups leave it in place, even if they
                // pass a different manualLifecycleTracking value.
                if (lifecycleRegistry.tracker == null) {
                    if (manualTracking) {
                        lifecycleRegistry.tracker = new ManualLifecycleTracker(appStateListener);
                    } else {
                        AutoLifecycleTracker autoTracker = new AutoLifecycleTracker(appStateListener);
                        autoTracker.inForeground = false;
                        mainApplication.unregisterActivityLifecycleCallbacks(autoTracker);
                        // Automatic tracking learns app state through activity lifecycle callbacks
                        // registered on the application.
                        mainApplication.registerActivityLifecycleCallbacks(autoTracker);
                        lifecycleRegistry.tracker = autoTracker;
                    }
                }
                return;
        }
    }
}
