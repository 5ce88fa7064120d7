package com.syrofen.wiz2.app_widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import com.syrofen.wiz2.app_widget.models.WorkerTask
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference

import ja.f_2

import ka.e_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import w2.C_2
import w2.y_2

class FullNamesWidget: e_2() {
    /**
     * One scope serves every update from this provider instance. onDisabled cancels it, and
     * launches made after that never run.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    companion object {
        const val FULL_NAMES_WIDGET_PREV = "fullNamesWidget.prev"
        const val FULL_NAMES_WIDGET_NEXT = "fullNamesWidget.next"

        const val cols = 4
        const val rows = 2
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        // Each widget id updates in its own coroutine, so with SupervisorJob one failing widget
        // does not stop the rest.
        appWidgetIds.forEach { appWidgetId ->
            coroutineScope.launch {
                updateFullNamesWidget(context, appWidgetManager, appWidgetId, widgetData)
            }
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.let {
            val task = WorkerTask.RefreshFullNamesWidgetPeriodically
            // The periodic refresh is keyed by task.rawValue, and onDisabled cancels it by that
            // same name. Keep the two in step.
            f_2.e(
                it,
                task.rawValue,
                task.rawValue,
                w2.d_2.j,
                ja.a_2(w2.a_2.LINEAR, 10000L)
            )
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // Options change when the widget is resized, so it is redrawn at once to fit the new size.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        context?.also { ctx ->
            appWidgetManager?.also { manager ->
                val sharedPreferences = ctx.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
                coroutineScope.launch {
                    updateFullNamesWidget(ctx, manager, appWidgetId, sharedPreferences)
                }
            }
        }

    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // onDisabled runs when the last instance is removed, so the shared periodic refresh is
        // cancelled here.
        context?.also {
            val rawValue = WorkerTask.RefreshFullNamesWidgetPeriodically.rawValue
            // cancel the unique periodic refresh work by its name
            val workManager = C_2.c(it)
            y_2.a(
                workManager.b.m,
                "CancelWorkByName_$rawValue",
                workManager.d.c(),
                G2.d_2(rawValue, workManager)
            )
        }
        coroutineScope.cancel()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super runs first so the standard widget broadcasts still reach onUpdate and the other
        // callbacks.
        super.onReceive(context, intent)
        context ?: return
        intent ?: return

        val bundle = intent.getBundleExtra("data") ?: return
        val action = bundle.getString("action")
        // A missing "appWidgetId" reads as 0.
        val appWidgetId = bundle.getInt("appWidgetId")
        when(action){
            FULL_NAMES_WIDGET_PREV -> prev(context, appWidgetId)
            FULL_NAMES_WIDGET_NEXT -> next(context, appWidgetId)
        }

        // Any broadcast carrying a "data" bundle redraws that one widget, even when the action is
        // unknown.
        val ids = intArrayOf(appWidgetId)
        val manager = AppWidgetManager.getInstance(context)
        onUpdate(context, manager, ids, WidgetSharedPreference.getHomeWidgetPreferences(context))
    }

    private fun next(context: Context, appWidgetId: Int){
        val current = WidgetSharedPreference.getFullNamesViewIndex(context, appWidgetId)
        val size = WidgetSharedPreference.getFullNamesViews(context, appWidgetId).size
        val next = current + 1
        // Clamped at the last index. For example, index 2 with 3 views stays 2.
        WidgetSharedPreference.setFullNamesViewIndex(context, if(next > size - 1) size - 1 else next, appWidgetId)
    }

    private fun prev(context: Context, appWidgetId: Int){
        val current = WidgetSharedPreference.getFullNamesViewIndex(context, appWidgetId)
        val prev = current - 1
        // Clamped at 0, so prev on the first view stays there.
        WidgetSharedPreference.setFullNamesViewIndex(context, if(prev < 0) 0 else prev, appWidgetId)
    }

}
