/*
 * Builds the PendingIntents that widget buttons fire. Each of the three builders packs the click
 * details into a Bundle, nests it as the "bundle_data" extra of an explicit Intent aimed at
 * WidgetClickBroadcastReceiver, and wraps that Intent with PendingIntent.getBroadcast. The Intent
 * action is built from the same details so that buttons with different targets get distinct
 * PendingIntents, because the platform compares the action and component, but not the extras, when
 * matching an existing PendingIntent. The piloting builder serialises its PilotDto with Gson, the
 * quick action builder serialises its list, and the scene builder stores plain ints.
 */
package com.syrofen.wiz2.app_widget

import com.google.gson.Gson
import app.api.dto.PilotDto
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syrofen.wiz2.app_widget.models.QuickActionTargetedAction
import com.syrofen.wiz2.app_widget.models.WidgetAction

/**
 * Object WidgetPendingIntent utilized for obtaining pending intents that broadcast widget clicks.
 */
object WidgetPendingIntent {
    /**
     * Gets pending intent which will broadcast a piloting action.
     *
     * @param context      of the calling app
     * @param requestCode  requestCode of the pending intent
     * @param actionType   type of the widget action
     * @param targetId     id of the clicked target
     * @param pilotDto     pilot information about device corresponding to clicked button
     * @return resulting pending intent
     */
    fun getBroadcastForPiloting(
        context: Context,
        requestCode: Int,
        actionType: WidgetAction.WidgetActionType,
        targetId: Int,
        pilotDto: PilotDto,
    ): PendingIntent {
        val bundle = Bundle()
        bundle.putString("action_type", actionType.name)
        bundle.putInt("target_id", targetId)
        // The JSON string goes into both the bundle and the action below, so two buttons for the
        // same target with different pilot data still get separate PendingIntents.
        val pilotDtoJson = Gson().toJson(pilotDto)
        bundle.putString("pilot_dto_json_string", pilotDtoJson)

        val intent = Intent(context, WidgetClickBroadcastReceiver::class.java).apply {
            putExtra("bundle_data", bundle)
            action = "${actionType.name}_${targetId}_$pilotDtoJson"
        }
        // From Android 12 (API S) a PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT
        // lets a matching existing PendingIntent keep its identity while taking the new extras.
        val flags =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                android.app.PendingIntent.FLAG_UPDATE_CURRENT
            }
        return android.app.PendingIntent.getBroadcast(context, requestCode, intent, flags)
    }

    fun getBroadcastForQuickAction(
        context: Context,
        requestCode: Int,
        actionType: WidgetAction.WidgetActionType,
        targetId: Int,
        targetedActions: List<QuickActionTargetedAction>
    ): PendingIntent {
        val bundle = Bundle()
        bundle.putString("action_type", actionType.name)
        // targetId is not put in this bundle. It only appears in the action, which still keeps
        // quick action buttons apart per target.
        bundle.putString("targeted_actions_json_string", Gson().toJson(targetedActions))

        val intent = Intent(context, WidgetClickBroadcastReceiver::class.java).apply {
            putExtra("bundle_data", bundle)
            action = "${actionType.name}_${targetId}"
        }
        val flags =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                android.app.PendingIntent.FLAG_UPDATE_CURRENT
            }
        return android.app.PendingIntent.getBroadcast(context, requestCode, intent, flags)
    }

    fun getBroadcastForScene(
        context: Context,
        requestCode: Int,
        actionType: WidgetAction.WidgetActionType,
        targetId: Int,
        momentId: Int
    ): PendingIntent {
        val bundle = Bundle()
        bundle.putString("action_type", actionType.name)
        bundle.putInt("target_id", targetId)
        bundle.putInt("moment_id", momentId)

        val intent = Intent(context, WidgetClickBroadcastReceiver::class.java).apply {
            putExtra("bundle_data", bundle)
            // For example, targetId 7 and momentId 3 give an action made of the type name followed
            // by "_7_3".
            action = "${actionType.name}_${targetId}_$momentId"
        }
        val flags =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                android.app.PendingIntent.FLAG_UPDATE_CURRENT
            }
        return android.app.PendingIntent.getBroadcast(context, requestCode, intent, flags)
    }
}
