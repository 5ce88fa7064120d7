package com.syrofen.wiz2.app_widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.work.BackoffPolicy
import androidx.work.WorkManager
import com.syrofen.wiz2.app_widget.models.WorkerTask
import es.antonborri.home_widget.HomeWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RoomLevelWidget : HomeWidgetProvider() {

    companion object {

        const val dimDownValue = -10
        const val brightenValue = 10
        const val minNumOfCol = 2
        const val maxNumOfCol = 4
        const val minNumOfRow = 1
        const val maxNumOfRow = 2
    }

    /**
     * SupervisorJob lets one failed widget update fail without cancelling the updates for the
     * other widget ids launched on this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        if (context != null && appWidgetManager != null) {
            // This callback gets no preferences, so the same store is opened by name to pass the
            // update the same data onUpdate receives.
            val widgetData = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
            coroutineScope.launch {
                updateRoomLevelWidget(context, appWidgetManager, appWidgetId, widgetData, newOptions)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) = appWidgetIds.forEach { widgetId ->
        coroutineScope.launch { updateRoomLevelWidget(context, appWidgetManager, widgetId, widgetData, null) }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        if (context != null) {
            with(WorkerTask.RefreshRoomLevelWidgetPeriodically) {
                // Scheduled once, when the first instance of this widget is added.
                ja.f_2.e(context, rawValue, rawValue, w2.d_2.j, ja.a_2(BackoffPolicy.LINEAR, 10000L))
            }
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        if (context != null) {
            with(WorkerTask.RefreshRoomLevelWidgetPeriodically) {
                // Cancelled under the same rawValue name it was enqueued with in onEnabled.
                WorkManager.getInstance(context).cancelUniqueWork(rawValue)
            }
        }
        // Once cancelled, later launches on this scope never run, so this comes last.
        coroutineScope.cancel()
    }
}
