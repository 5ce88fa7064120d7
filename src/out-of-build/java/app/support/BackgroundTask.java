/*
 * Packs several unrelated background jobs into one Runnable. The kind field picks the branch run()
 * takes, and primary and secondary hold that job's two inputs, which are cast to the expected
 * types only when run() executes. Kind 0 posts a support notification, kinds 1 and 2 queue or send
 * consent settings, kind 3 sends a user API request, kind 4 dispatches a request callback, and
 * kind 5 chains a task continuation into a completer. Every other kind cancels a future that has
 * not yet finished.
 */
package app.support;

import requests.ApiRequest;

import network.UserApi;

import measurement.ClientType;
import measurement.ConsentController;
import measurement.ConsentHolder;
import measurement.ConsentHost;
import measurement.ConsentService;
import measurement.ConsentSettings;
import measurement.ConsentSyncTask;
import measurement.ConsentType;
import measurement.ServiceLogs;

import util.RequestHandler;

import callbacks.RequestCallback;

import async.Task;
import async.TaskCompleter;
import async.TaskException;
import async.TaskExecutor;
import async.TaskExecutors;

import logging.SupportLog;

import kotlin.Unit;

import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.M0_2;
import com.helpshift.activities.HSMainActivity;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * The inputs for the selected kind; their types are fixed only by the branch in run(), so a
     * mismatched pair fails with ClassCastException when the task runs, not when it is built.
     */
    public final Object primary;
    public final Object secondary;

    public BackgroundTask(Object primary, Object secondary, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Same fields as the four-argument constructor, but the arguments come in a different order:
     * secondary first, then kind, then primary.
     */
    public BackgroundTask(Object secondary, int kind, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Prepares a kind-2 task that sends the given settings through the controller's service; a
     * null controller throws here rather than later when the task runs.
     */
    public BackgroundTask(ConsentController consentController, ConsentSettings consentSettings) {
        this.kind = 2;
        this.primary = consentSettings;
        Objects.requireNonNull(consentController);
        this.secondary = consentController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Primary holds the message text and secondary the notifier; the notification it
                // posts opens HSMainActivity.
                String message = (String) primary;
                SupportNotifier.showNotification((SupportNotifier) this.secondary, message, HSMainActivity.class);
                return;
            }
            case 1: {
                // Reaches the controller through the holder's host and targets the consent type
                // for the SGTM client.
                ConsentController controller = ((ConsentHost) ((ConsentHolder) primary).host).getConsentController();
                ConsentType consentType = ConsentType.forClient(ClientType.SGTM_CLIENT);
                // Both assertions run before any settings are built, so this branch must run on
                // the controller's worker after initialization.
                controller.assertOnWorker();
                controller.assertInitialized();
                ConsentSettings settings = controller.buildSettings(false);
                // The AtomicReference from secondary is handed to the queued sync task; this
                // branch itself never writes to it.
                controller.enqueue(new ConsentSyncTask(controller, (AtomicReference) this.secondary, settings, consentType));
                return;
            }
            case 2: {
                ConsentController controller = (ConsentController) this.secondary;
                ConsentService service = controller.service;
                ConsentHost host = (ConsentHost) controller.host;
                // Without a bound service the settings are dropped and only an error is logged;
                // nothing here retries.
                if (service == null) {
                    ServiceLogs logs = host.logs;
                    ConsentHost.ensureInitialized(logs);
                    logs.error.log("Failed to send consent settings to service");
                } else {
                    try {
                        service.sendConsentSettings((ConsentSettings) primary);
                        // Reached only when the send did not throw, so a failed send never marks
                        // the service as used.
                        controller.markServiceUsed();
                    } catch (RemoteException e) {
                        // A RemoteException from the service is logged with the exception and
                        // otherwise swallowed.
                        ServiceLogs logs = host.logs;
                        ConsentHost.ensureInitialized(logs);
                        logs.error.logException(e, "Failed to send consent settings to the service");
                    }
                }
                return;
            }
            case 3:
                // Any exception from the send is logged and swallowed, so a failed request never
                // escapes run().
                try {
                    ((UserApi) primary).send((ApiRequest) this.secondary);
                } catch (Exception e) {
                    SupportLog.logError("UsrMngr", "Netowrk Error in logging out user", e);
                }
                return;
            case 4: {
                // The dispatch always passes Kotlin's Unit as the value, because this branch
                // carries no result of its own.
                Unit unit = Unit.INSTANCE;
                ((RequestHandler) primary).dispatch((RequestCallback) this.secondary, unit);
                return;
            }
            case 5: {
                TaskCompleter completer = (TaskCompleter) this.secondary;
                Task next;
                try {
                    next = completer.continuation.then(((Task) primary).getResult());
                } catch (TaskException e) {
                    // A TaskException is unwrapped so the completer gets the underlying Exception;
                    // a cause that is not an Exception, such as an Error or null, leaves the
                    // wrapper itself as the failure.
                    if (e.getCause() instanceof Exception) {
                        completer.setException((Exception) e.getCause());
                        return;
                    }
                    completer.setException(e);
                    return;
                } catch (CancellationException e) {
                    // Cancellation raised while continuing cancels the completer instead of
                    // failing it.
                    completer.cancel();
                    return;
                } catch (Exception e) {
                    completer.setException(e);
                    return;
                }
                // A null task from the continuation fails the completer, since there would be
                // nothing to attach listeners to.
                if (next == null) {
                    completer.setException(new NullPointerException("Continuation returned null"));
                } else {
                    // The completer listens for success, failure and cancellation, so whichever
                    // way the returned task ends, the completer learns of it.
                    TaskExecutor executor = TaskExecutors.direct;
                    next.addOnSuccessListener(executor, completer);
                    next.addOnFailureListener(executor, completer);
                    next.addOnCanceledListener(executor, completer);
                }
                return;
            }
            default: {
                Future future = (Future) primary;
                // Only a future that is still running is cancelled with interruption; a done or
                // cancelled one is left alone and the timeout callback is skipped.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    M0_2.g("BillingClient", "Async task is taking too long, cancel it!");
                    // Secondary may be null, in which case nothing further runs after the cancel.
                    Runnable onTimeout = (Runnable) this.secondary;
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                return;
            }
        }
    }
}
