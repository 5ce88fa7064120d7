/*
 * Renders a home-screen widget that shows a home's name and light-on and light-off buttons, using
 * data stored in shared preferences. onUpdate (for each widget id) and onAppWidgetOptionsChanged
 * (after a resize) both launch a coroutine on one shared scope. That coroutine reads the latest
 * stored result and renders either the home layout or an error view. The widget's width in dp
 * becomes a column count of one or two, which sets the title's maximum width and which controls
 * are visible. onEnabled schedules a periodic refresh under a unique work name, and onDisabled
 * cancels that work and the scope.
 */
package com.syrofen.wiz2.app_widget

import kotlinx.coroutines.SupervisorJob
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.WorkManager
import androidx.work.WorkRequest
import coil.size.Size
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.models.Assets
import com.syrofen.wiz2.app_widget.models.DataKey
import com.syrofen.wiz2.app_widget.models.Deeplink
import com.syrofen.wiz2.app_widget.models.HomeLevel
import com.syrofen.wiz2.app_widget.models.WidgetAction
import com.syrofen.wiz2.app_widget.models.WidgetDataResult
import com.syrofen.wiz2.app_widget.models.WidgetErrorResult
import com.syrofen.wiz2.app_widget.models.getLatestWidgetResult
import com.syrofen.wiz2.app_widget.utils.FlutterAssetsLoader
import dimension.DimensionUtils
import es.antonborri.home_widget.HomeWidgetProvider
import intents.PendingIntentFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.api.dto.PilotDto
import worker.BackoffConfig
import worker.WorkScheduler

class HomeLevelWidget : HomeWidgetProvider() {

    companion object {
        /**
         * The column count derived from width is clamped into this range, and 1 means the compact
         * layout.
         */
        const val minNumOfCol: Int = 1
        const val maxNumOfCol: Int = 2
    }

    /**
     * rawValue is used as both the tag and the unique work name, so onDisabled cancels the same
     * work that onEnabled enqueued.
     */
    enum class WorkerTask(val rawValue: String) {
        RefreshWidgetPeriodically("refresh_widget_periodically")
    }


    /**
     * SupervisorJob stops one failing widget render from cancelling the other renders launched in
     * this scope.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Number of launcher cells that fit into the given widget width (in dp), at least one.
    private fun cellsForWidth(width: Int): Int = maxOf((width - 32) / 72, minNumOfCol)

    /**
     * Title width limit in dp is 72 per column minus 20; for example, 2 columns give 124 dp and 1
     * column gives 52 dp.
     */
    private fun maxWidthForTitleDisplay(numOfCol: Int): Int = (numOfCol * 72) - 20

    /**
     * A new RemoteViews is built from the layout on each call, so every icon, intent, text and
     * visibility must be set here before the single push at the end.
     */
    private suspend fun renderHomeLevelWidget(context: Context, manager: AppWidgetManager, id: Int, data: HomeLevel, options: Bundle?) {
        val views = RemoteViews(context.packageName, R.layout.home_widget)

        val loader = FlutterAssetsLoader.from(context)

        // Fixed pixel sizes are converted from dp: 20 dp for the app mark and 48 dp for each light
        // icon.
        val wizIconBitmap = loader.loadBitmap(asset = Assets.IconWiz.path,
            size = Size(width = DimensionUtils.dpToPx(context = context, dp = 20).toInt(),
                height = DimensionUtils.dpToPx(context = context, dp = 20).toInt()))

        views.setImageViewIcon(R.id.app_name, Icon.createWithBitmap(wizIconBitmap))

        val lightOnIconBitmap = loader.loadBitmap(asset = Assets.IconLightOn.path,
            size = Size(width = DimensionUtils.dpToPx(context = context, dp = 48).toInt(),
                height = DimensionUtils.dpToPx(context = context, dp = 48).toInt()))

        views.setImageViewIcon(R.id.iconLightOn, Icon.createWithBitmap(lightOnIconBitmap))

        val lightOffIconBitmap = loader.loadBitmap(asset = Assets.IconLightOff.path,
            size = Size(width = DimensionUtils.dpToPx(context = context, dp = 48).toInt(),
                height = DimensionUtils.dpToPx(context = context, dp = 48).toInt()))

        views.setImageViewIcon(R.id.iconLightOff, Icon.createWithBitmap(lightOffIconBitmap))

        views.setOnClickPendingIntent(R.id.homeWrapper, PendingIntentFactory.getActivityForDeeplink(context, Deeplink.home))

        // Bundle.getInt returns 0 for a missing key, so the manager is read only when options is
        // null, which is the case from onUpdate.
        val width = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: manager.getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        } else {
            options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) ?: manager.getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }


        // For example, 180 dp gives (180-32)/72 = 2 columns and 110 dp gives 1. 0 dp gives 0,
        // which is raised to 1, and 400 dp gives 5, which is capped to 2.
        val numOfCol = minOf(cellsForWidth(width = width), maxNumOfCol)
        views.setInt(R.id.homeName, "setMaxWidth", DimensionUtils.dpToPx(context = context, dp = maxWidthForTitleDisplay(numOfCol = numOfCol)).toInt())
        views.setTextViewText(R.id.homeName, data.homeName)

        // Both buttons target data.homeId and use the widget id as request code; the on button
        // sends state true and the off button sends state false.
        views.setOnClickPendingIntent(R.id.onLightOn, WidgetPendingIntent.getBroadcastForPiloting(context = context, requestCode = id, actionType = WidgetAction.WidgetActionType.lightHomeOn, targetId = data.homeId, pilotDto = PilotDto(state = true)))

        views.setOnClickPendingIntent(R.id.onLightOff, WidgetPendingIntent.getBroadcastForPiloting(context = context, requestCode = id, actionType = WidgetAction.WidgetActionType.lightHomeOff, targetId = data.homeId, pilotDto = PilotDto(state = false)))

        // The compact layout keeps only the off button. Both branches set all three views, so the
        // result never depends on layout defaults.
        if (numOfCol == minNumOfCol) {
            views.setViewVisibility(R.id.onLightOff, View.VISIBLE)
            views.setViewVisibility(R.id.onLightOn, View.GONE)
            views.setViewVisibility(R.id.homeName, View.GONE)
        } else {
            views.setViewVisibility(R.id.onLightOff, View.VISIBLE)
            views.setViewVisibility(R.id.onLightOn, View.VISIBLE)
            views.setViewVisibility(R.id.homeName, View.VISIBLE)
        }

        manager.updateAppWidget(id, views)
    }

    private suspend fun updateAppWidget(context: Context, manager: AppWidgetManager, id: Int, preferences: SharedPreferences, options: Bundle?) {
        // An error result goes to the error rendering path instead of the home layout.
        when (val homeLevel = getLatestWidgetResult(preferences, DataKey.homeLevel, HomeLevel::class.java)) {
            is WidgetDataResult -> {
                renderHomeLevelWidget(context = context, manager = manager, id = id, data = homeLevel.data, options = options)

            }

            is WidgetErrorResult -> {
                renderErrorWidget(context, manager, id, homeLevel.error)

            }
        }
    }


    /**
     * Re-renders with the new options bundle so the column count follows the new width; nothing
     * runs if context or manager is null.
     */
    override fun onAppWidgetOptionsChanged(context: Context?, manager: AppWidgetManager?, id: Int, options: Bundle?) {
        super.onAppWidgetOptionsChanged(context, manager, id, options)

        if (context != null && manager != null) {
            val preferences = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)

            coroutineScope.launch {
                updateAppWidget(context = context, manager = manager, id = id, preferences = preferences, options = options)

            }
        }
    }


    /**
     * Runs when the last instance is removed; after the scope is cancelled, later launches in it
     * do not run.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        if (context != null) {
            WorkManager.getInstance(context).cancelUniqueWork(WorkerTask.RefreshWidgetPeriodically.rawValue)
        }

        coroutineScope.cancel()
    }

    /**
     * Runs when the first instance is added; the refresh has no constraints and uses linear
     * backoff starting at the minimum backoff delay.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        if (context != null) {
            WorkScheduler.enqueuePeriodicWork(context = context, tag = WorkerTask.RefreshWidgetPeriodically.rawValue, uniqueName = WorkerTask.RefreshWidgetPeriodically.rawValue, constraints = Constraints.NONE, backoff = BackoffConfig(policy = BackoffPolicy.LINEAR, delayMillis = WorkRequest.MIN_BACKOFF_MILLIS))
        }
    }

    /**
     * Each widget id gets its own coroutine, and options stays null so the width is read from the
     * manager.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, widgetData: SharedPreferences) {
        for (appWidgetId in appWidgetIds) {
            coroutineScope.launch {
                updateAppWidget(context = context, manager = appWidgetManager, id = appWidgetId, preferences = widgetData, options = null)

            }
        }
    }
}
