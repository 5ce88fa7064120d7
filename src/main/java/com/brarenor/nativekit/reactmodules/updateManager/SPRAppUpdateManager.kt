/*
 * Shows update prompts from JavaScript and sends the user to a store page when they accept. Both
 * alerts need a live current activity and silently do nothing otherwise. The update button calls
 * updateApp, which opens the given URL if it looks like scheme:rest. If not, it falls back to the
 * Play Store page for this package, first through the market scheme and then over https.
 */
package com.brarenor.nativekit.reactmodules.updateManager

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.brarenor.nativekit.R
import java.util.regex.Pattern

class SPRAppUpdateManager(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "SPRAppUpdateManager"
    }

    private fun getIntent(marketPlaceURL: String): Intent {
        val marketPlaceIntent = Intent(Intent.ACTION_VIEW, Uri.parse(marketPlaceURL))
        // The intent is started from the application context, not from an activity, and Android
        // allows that only with FLAG_ACTIVITY_NEW_TASK.
        marketPlaceIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return marketPlaceIntent
    }

    private fun updateAppFallback() {
        val packageName: String = reactApplicationContext.packageName;
        try {
            reactApplicationContext.startActivity(getIntent("market://details?id=$packageName"), null)
        } catch (exception: ActivityNotFoundException) {
            reactApplicationContext.startActivity(
                getIntent("https://play.google.com/store/apps/details?id=$packageName"),
                null
            )
        }
    }

    private fun updateApp(marketPlaceURL: String) {

        val isMatch = try {
            Pattern.compile("\\w+:(\\/?\\/?)[^\\s]+").matcher(marketPlaceURL).matches()
        } catch (e: RuntimeException) {
            false
        }
        if (!isMatch) {
            updateAppFallback()
            return
        }
        try {
            reactApplicationContext.startActivity(getIntent(marketPlaceURL), null)
        } catch (exception: ActivityNotFoundException) {
            // A well-formed URL that no installed app can open also ends in the fallback.
            updateAppFallback()
        }
    }

    @ReactMethod
    fun showUpdateAlert(title: String, description: String, marketPlaceURL: String) {
        val activity = currentActivity
        if (activity == null || activity.isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
            .setMessage(description)
            .setCancelable(true)
            .setPositiveButton(R.string.update) { dialog, which ->
                updateApp(marketPlaceURL)
            }
            .setNegativeButton(
                R.string.dismiss, DialogInterface.OnClickListener { _, _ -> }
            )
        builder.show()
    }

    @ReactMethod
    fun showForceUpdateAlert(title: String, description: String, marketPlaceURL: String) {
        val activity = currentActivity
        if (activity == null || activity.isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
            .setMessage(description)
            .setCancelable(false)
            .setPositiveButton(
                R.string.update
            ) { dialog, which -> updateApp(marketPlaceURL) }

        builder.show()
    }
}
