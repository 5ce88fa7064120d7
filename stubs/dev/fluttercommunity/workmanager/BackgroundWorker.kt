// Stand-in for the Flutter workmanager plugin's worker, which would run the app's Dart task (fetch
// fresh widget data and store it). No Dart runs here: the worker asks this app's widget providers to
// redraw from the data already stored, as the Dart task does once it has stored new data.
package dev.fluttercommunity.workmanager

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters

class BackgroundWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Always reports success in this stub, and ignores the input data that names the plugin's Dart
     * task.
     */
    override fun doWork(): Result {
        val manager = AppWidgetManager.getInstance(applicationContext)
        for (provider in manager.getInstalledProvidersForPackage(applicationContext.packageName, null)) {
            val ids = manager.getAppWidgetIds(provider.provider)
            if (ids.isEmpty()) continue
            applicationContext.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        }
        return Result.success()
    }
}
