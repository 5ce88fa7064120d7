package com.syrofen.wiz2.app_widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.WorkManager

import com.syrofen.wiz2.app_widget.models.WorkerTask

import es.antonborri.home_widget.HomeWidgetProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import worker.BackoffConfig
import worker.WorkScheduler

class QuickActionWidget : HomeWidgetProvider() {

    /**
     * SupervisorJob keeps one failing widget update from cancelling the updates of the other
     * widgets.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)


    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {

        appWidgetIds.forEach { widgetId ->
            coroutineScope.launch {
                updateQuickActionWidget(context, appWidgetManager, widgetId, widgetData, null)
            }
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        context?.let {
            // The same unique name is cancelled in onDisabled, so both must stay equal.
            val uniqueName = WorkerTask.RefreshQuickActionWidgetPeriodically.rawValue
            WorkScheduler.enqueuePeriodicWork(
                it,
                uniqueName,
                WorkerTask.RefreshQuickActionWidgetPeriodically.rawValue,
                Constraints.NONE,
                BackoffConfig(BackoffPolicy.LINEAR, 10_000)
            )
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        context?.let {
            val uniqueName = WorkerTask.RefreshQuickActionWidgetPeriodically.rawValue
            WorkManager.getInstance(it).cancelUniqueWork(uniqueName)
        }

        // After cancel, every later launch on this scope is dropped without running, so no widget
        // update queued here runs once the last widget is removed.
        coroutineScope.cancel()
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )
        // With either argument missing, no update is launched.
        if (context != null && appWidgetManager != null) {
            val prefs: SharedPreferences =
                context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
            coroutineScope.launch {
                updateQuickActionWidget(
                    context,
                    appWidgetManager,
                    appWidgetId,
                    prefs,
                    newOptions
                )
            }
        }
    }


    companion object {
        /**
         * Six matches the largest grid: maxNumOfCol 3 times maxNumOfRow 2.
         */
        const val maxNumOfQuickActions = 6
        const val minNumOfCol = 2
        const val maxNumOfCol = 3
        const val maxNumOfRow = 2
        const val minNumOfRow = 1
    }
}
