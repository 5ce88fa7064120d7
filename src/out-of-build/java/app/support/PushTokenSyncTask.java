/*
 * Sends a push-token request and records the outcome in the push_token_synced flag, or, for a
 * deregistration, only sends it. A successful non-deregister response sets the flag from its
 * status code. An ApiException clears the flag, routes some error codes to auth or error handlers,
 * and is logged.
 */
package app.support;

import requests.ApiRequest;

import state.ValueHolder;

import network.ApiResponse;
import network.PushTokenApi;

import errors.ApiException;
import errors.ErrorType;

import push.PushCallbacks;

import logging.SupportLog;

public final class PushTokenSyncTask implements Runnable {
    public final ValueHolder callbackHolder;
    public final PushTokenApi apiClient;
    public final PushCallbacks errorHandler;
    public final boolean deregister;
    public final ApiRequest requestBody;
    public final TokenManager tokenManager;

    public PushTokenSyncTask(
        TokenManager tokenManager,
        PushTokenApi apiClient,
        ApiRequest requestBody,
        boolean deregister,
        ValueHolder valueHolder,
        PushCallbacks pushCallbacks
    ) {
        this.tokenManager = tokenManager;
        this.apiClient = apiClient;
        this.requestBody = requestBody;
        this.deregister = deregister;
        this.callbackHolder = valueHolder;
        this.errorHandler = pushCallbacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Callbacks are read from the holder once at the start, and a null value fails only on the
        // non-deregister paths that record the flag.
        PushCallbacks callbacks = (PushCallbacks) this.callbackHolder.value;
        boolean deregister = this.deregister;
        try {
            ApiResponse response = apiClient.send(this.requestBody);
            tokenManager.getClass();
            if (deregister) {
                return;
            }
            // Codes 200 through 300 count as synced; for example, 204 sets true, while 301 or 404
            // set false.
            int statusCode = response.statusCode;
            callbacks.syncState.setSynced(
                Boolean.valueOf(200 <= statusCode && statusCode < 301), "push_token_synced");
        } catch (ApiException e) {
            // A failed deregistration is only logged and leaves the sync flag untouched.
            if (deregister) {
                SupportLog.logError("pshTknManagr", "Network error for deregister push token request", e);
                return;
            }
            callbacks.syncState.setSynced(Boolean.FALSE, "push_token_synced");
            tokenManager.getClass();
            ApiException.ErrorCode errorCode = e.errorCode;
            // Branches on the error code's enum ordinal: 7 and 8 report a missing or invalid user
            // auth token, 9 and 10 go to errorHandler, and any other ordinal is only logged.
            switch (((ErrorType) errorCode).ordinal()) {
                case 7:
                    tokenManager.authErrorHandler.report("missing user auth token");
                    break;
                case 8:
                    tokenManager.authErrorHandler.report("invalid user auth token");
                    break;
                case 9:
                case 10:
                    errorHandler.handle(errorCode);
                    break;
            }
            SupportLog.logError(
                "pshTknManagr", "HSRootApiException in syncing push token", e);
        }
    }
}
