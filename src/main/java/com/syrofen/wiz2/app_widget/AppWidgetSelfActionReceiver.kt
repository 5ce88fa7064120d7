/*
 * Handles broadcasts that an app widget sends to itself. Only ACTION_NEXT_QUICK_ACTION_ITEM does
 * any work. onReceive drops intents that have no action or no valid widget id, then holds the
 * broadcast open with goAsync. It runs the handler in a main-thread coroutine, and the pending
 * result is finished when that coroutine completes.
 */
package com.syrofen.wiz2.app_widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AppWidgetSelfActionReceiver: BroadcastReceiver() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for the launches that follow
     * it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    companion object{
        const val ACTION_NEXT_QUICK_ACTION_ITEM = "actionNextQuickActionItem"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        val action = intent.action ?: return
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
            return
        }

        context?.also {
            // The broadcast stays open until the redraw ends.
            val pendingResult = goAsync()
            // invokeOnCompletion runs whether the handler succeeds, throws or is cancelled, so the
            // pending result is finished in each case.
            coroutineScope.launch {
                handleWidgetSelfAction(context, action, appWidgetId, WidgetSharedPreference.getHomeWidgetPreferences(context))
            }.invokeOnCompletion { pendingResult?.finish() }
        }
    }

    private suspend fun handleWidgetSelfAction(
        context: Context,
        action: String,
        appWidgetId: Int,
        preferences: SharedPreferences
    ) {
        // An action with no matching branch does nothing, and the broadcast still finishes.
        when(action){
            ACTION_NEXT_QUICK_ACTION_ITEM -> {
                // The stored item is advanced before the redraw, so updateQuickActionWidget draws
                // the new item.
                WidgetSharedPreference.updateNextQuickActionItem(context)
                updateQuickActionWidget(context, AppWidgetManager.getInstance(context), appWidgetId, preferences, null)
            }
        }
    }
}
