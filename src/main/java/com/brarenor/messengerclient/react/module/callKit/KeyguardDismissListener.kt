/*
 * Handles the keyguard dismissal started by reject: cancel or error finishes CallActivity, success
 * calls launchFromNotification with the call bundle.
 */
package com.brarenor.messengerclient.react.module.callKit

import android.app.KeyguardManager
import android.os.Bundle

class KeyguardDismissListener(bundle: Bundle?, activity: CallActivity): KeyguardManager.KeyguardDismissCallback() {
    val bundle = bundle;
    val activity = activity;

    override fun onDismissCancelled() {
        activity.finish()
    }

    override fun onDismissError() {
        activity.finish()
    }

    override fun onDismissSucceeded() {
        activity.launchFromNotification(bundle)
    }

};
