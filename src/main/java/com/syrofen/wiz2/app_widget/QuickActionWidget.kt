/*
 * Drives a home-screen widget that shows a grid of quick actions. Widget updates and resizes
 * launch coroutines on one shared scope, and each calls updateQuickActionWidget. That function
 * reads the latest stored result and draws either the grid or an error view.
 * renderQuickActionWidget works out the column and row count from the widget's size, builds one
 * cell per action in the selected folder, adds an "add" cell and placeholder cells, and pushes the
 * result to the AppWidgetManager. Periodic background refresh is scheduled when the first widget
 * is placed and cancelled when the last one is removed.
 */
package com.syrofen.wiz2.app_widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.syrofen.wiz2.app_widget.models.WorkerTask

import es.antonborri.home_widget.HomeWidgetProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import worker.BackoffConfig
import worker.WorkScheduler
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.widget.RemoteViews
import com.syrofen.wiz2.R
import coil.size.Size
import dimension.DimensionUtils
import intents.PendingIntentFactory
import com.syrofen.wiz2.app_widget.models.Assets
import com.syrofen.wiz2.app_widget.models.DataKey
import com.syrofen.wiz2.app_widget.models.Deeplink
import com.syrofen.wiz2.app_widget.models.QuickActionWidgetData
import com.syrofen.wiz2.app_widget.models.WidgetAction
import com.syrofen.wiz2.app_widget.models.WidgetDataResult
import com.syrofen.wiz2.app_widget.models.WidgetErrorResult
import com.syrofen.wiz2.app_widget.models.getLatestWidgetResult
import com.syrofen.wiz2.app_widget.utils.FlutterAssetsLoader
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference
import com.syrofen.wiz2.app_widget.utils.getCustomBacklightBitmap

class QuickActionWidget : HomeWidgetProvider() {

    /**
     * SupervisorJob keeps one widget's failed render from cancelling the renders of the other
     * widgets. Main dispatcher means rendering starts on the main thread unless the suspend calls
     * switch threads.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)


    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {

        // Each widget id gets its own coroutine. newOptions is null, so the render reads the
        // current size from the AppWidgetManager.
        appWidgetIds.forEach { widgetId ->
            coroutineScope.launch {
                updateQuickActionWidget(context, appWidgetManager, widgetId, widgetData, null)
            }
        }
    }

    /**
     * Android calls this when the first instance of this widget is added.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        context?.let {
            // The same rawValue is used as both the unique work name and the task name, and
            // onDisabled cancels by this name, so the two must stay in sync.
            val uniqueName = WorkerTask.RefreshQuickActionWidgetPeriodically.rawValue
            // No constraints, with linear backoff starting at WorkManager's minimum backoff delay.
            WorkScheduler.enqueuePeriodicWork(
                it,
                uniqueName,
                WorkerTask.RefreshQuickActionWidgetPeriodically.rawValue,
                Constraints.NONE,
                BackoffConfig(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS)
            )
        }
    }

    /**
     * Android calls this when the last instance of this widget is removed.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        context?.let {
            val uniqueName = WorkerTask.RefreshQuickActionWidgetPeriodically.rawValue
            WorkManager.getInstance(it).cancelUniqueWork(uniqueName)
        }

        // After cancel, any further launch on this scope is cancelled at once, so no later updates
        // render through it.
        coroutineScope.cancel()
    }


    /**
     * Only delegates, leaving broadcast dispatch to HomeWidgetProvider.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    /**
     * Called when the widget is resized or its options change.
     */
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
        // Both values are nullable here. newOptions is passed along so the render uses the new
        // size instead of querying the manager.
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


    /**
     * The grid is capped at 3 columns by 2 rows, which matches the 6-action limit.
     */
    companion object {
        const val maxNumOfQuickActions = 6
        const val minNumOfCol = 2
        const val maxNumOfCol = 3
        const val maxNumOfRow = 2
        const val minNumOfRow = 1
    }
}

internal suspend fun renderQuickActionWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    sharedPreferences: SharedPreferences,
    widgetData: QuickActionWidgetData,
    newOptions: Bundle?
) {

    // 72 dp per column after 32 dp of padding. For example, 250 dp gives (250-32)/72 = 3 and 150
    // dp gives 1, which is raised to 2. The caller caps the result at 3.
    fun getNumOfCol(width: Int): Int {
        return maxOf((width - 32) / 72, QuickActionWidget.minNumOfCol)
    }

    // 92 dp per row after 53 dp of padding. For example, 250 dp gives (250-53)/92 = 2 and 100 dp
    // gives 0, which is raised to 1.
    fun getNumOfRow(height: Int): Int {
        return maxOf((height - 53) / 92, QuickActionWidget.minNumOfRow)
    }

    // For example, 3 columns give 3*72-20 = 196 dp and 2 columns give 124 dp.
    fun getMaxWidthForTitleDisplay(numOfCol: Int): Int {
        return (numOfCol * 72) - 20
    }

    val views = RemoteViews(context.packageName, R.layout.widget_container)

    // Clears the container so the rows added below are its only children.
    views.removeAllViews(R.id.widgetContentContainer)

    // Option sizes are in dp. Portrait uses the min width with the max height, and landscape uses
    // the max width with the min height.
    val orientation = context.resources.configuration.orientation
    // Widget width
    val width = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        if (newOptions != null) newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        else appWidgetManager.getAppWidgetOptions(appWidgetId)
            .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
    } else {
        if (newOptions != null) newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        else appWidgetManager.getAppWidgetOptions(appWidgetId)
            .getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
    }

    // Widget height
    val height = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        if (newOptions != null) newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        else appWidgetManager.getAppWidgetOptions(appWidgetId)
            .getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
    } else {
        if (newOptions != null) newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        else appWidgetManager.getAppWidgetOptions(appWidgetId)
            .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
    }

    // For example, a 320 dp width gives 4 columns, which this caps to 3.
    val widgetColumnCount = minOf(getNumOfCol(width), QuickActionWidget.maxNumOfCol)
    val widgetRowCount = minOf(getNumOfRow(height), QuickActionWidget.maxNumOfRow)

    // Calls TextView.setMaxWidth by name with the dp limit converted to pixels, so the title
    // cannot run past the grid width.
    views.setInt(
        R.id.tvTitle,
        "setMaxWidth",
        DimensionUtils.dpToPx(context, getMaxWidthForTitleDisplay(widgetColumnCount)).toInt()
    )

    // One loader is shared by the header icon, every action cell and the add cell.
    val loader = FlutterAssetsLoader.from(context)
    loader.let {
        val iconBitmap = it.loadBitmap(
            Assets.IconWiz.path,
            Size(DimensionUtils.dpToPx(context, 20).toInt(), DimensionUtils.dpToPx(context, 20).toInt())
        )
        views.setImageViewIcon(R.id.ivWizIcon, Icon.createWithBitmap(iconBitmap))
    }

    // Tapping the header opens the home deeplink.
    views.setOnClickPendingIntent(R.id.headerLayout, PendingIntentFactory.getActivityForDeeplink(context, Deeplink.home))

    val actionViews = ArrayList<RemoteViews>()
    val folderId = WidgetSharedPreference.getSelectedQuickActionFolderId(context, appWidgetId)
    // With no folder selected the filter keeps nothing, so only the add cell is drawn. The order
    // of the actions is preserved.
    val relevantActions = widgetData.actions.filter { if (folderId != null) it.folderId == folderId else false }
    val qaCount = widgetColumnCount * widgetRowCount
    if (relevantActions.isNotEmpty()) {
        // Shows at most as many actions as there are cells. For example, 3x2 with 10 actions in
        // the folder shows the first 6.
        val actionListSublist = relevantActions.subList(0, minOf(qaCount, relevantActions.size))

        for (action in actionListSublist) {
            val quickActionView = RemoteViews(
                context.packageName,
                R.layout.quick_action_cell
            )

            // The icon is tinted white at 36 dp. Without a path the icon is cleared, so the cell
            // keeps no stale image.
            val iconPath = action.iconPath
            if (iconPath != null) {
                loader.let {
                    val iconBitmap = it.loadBitmap(
                        iconPath,
                        Size(DimensionUtils.dpToPx(context, 36).toInt(), DimensionUtils.dpToPx(context, 36).toInt()),
                        Color.WHITE
                    )
                    quickActionView.setImageViewIcon(R.id.ivIcon, Icon.createWithBitmap(iconBitmap))
                }
            } else {
                quickActionView.setImageViewIcon(R.id.ivIcon, null)
            }

            // Backlight priority: the image at the path first, then a solid 48-unit bitmap from
            // the color, otherwise cleared.
            val backlightPath = action.backlightPath
            if (backlightPath != null) {
                loader.let {
                    val backlightBitmap = it.loadBitmap(
                        backlightPath,
                        Size(DimensionUtils.dpToPx(context, 48).toInt(), DimensionUtils.dpToPx(context, 48).toInt())
                    )
                    quickActionView.setImageViewIcon(R.id.ivBacklight, Icon.createWithBitmap(backlightBitmap))
                }
            } else {
                val backlightColorInt = action.backlightColorInt
                if (backlightColorInt != null) {
                    quickActionView.setImageViewIcon(R.id.ivBacklight,
                        Icon.createWithBitmap(getCustomBacklightBitmap(backlightColorInt, 48)))
                } else {
                    quickActionView.setImageViewIcon(R.id.ivBacklight, null)
                }
            }

            quickActionView.setTextViewText(R.id.tvText, action.name)

            // A tap on the image sends a broadcast carrying the widget id, the action id and its
            // targeted actions.
            quickActionView.setOnClickPendingIntent(R.id.imageLayout, WidgetPendingIntent.getBroadcastForQuickAction(
                context,
                appWidgetId,
                WidgetAction.WidgetActionType.quickAction,
                action.id,
                action.targetedActions
            ))

            actionViews.add(quickActionView)
        }
    }

    // A single add cell is built. The layout below places it at most once.
    val addQuickActionView = RemoteViews(context.packageName, R.layout.quick_action_cell)
    loader.let {
        val addIconBitmap = it.loadBitmap(
            Assets.IconAddQuickAction.path,
            Size(DimensionUtils.dpToPx(context, 48).toInt(), DimensionUtils.dpToPx(context, 48).toInt())
        )
        addQuickActionView.setImageViewIcon(
            R.id.ivIcon,
            Icon.createWithBitmap(addIconBitmap)
        )
    }

    addQuickActionView.setTextViewText(R.id.tvText, context.resources.getString(R.string.widget_add_new))
    addQuickActionView.setOnClickPendingIntent(
        R.id.imageLayout,
        PendingIntentFactory.getActivityForDeeplink(context, Deeplink.addQuickAction)
    )

    // The add button only fits while fewer than six actions are shown
    val showAddButton = actionViews.size < QuickActionWidget.maxNumOfQuickActions
    // Five or more actions always use three columns
    val relativeCol = if (actionViews.size >= 5) QuickActionWidget.maxNumOfCol else widgetColumnCount

    // With no actions, a single row holds only the add cell.
    if (actionViews.size == 0) {
        val rowView = RemoteViews(context.packageName, R.layout.row_widget_layout)
        rowView.addView(R.id.colWidgetLayout, addQuickActionView)
        views.addView(R.id.widgetContentContainer, rowView)
    } else {
        // Rows whose first slot is past the last action stop the loop. For example, 1 action in a
        // 2x2 widget gives one row: the action, then the add cell.
        for (i in 1..widgetRowCount) {
            val rowStart = (i - 1) * relativeCol
            if (rowStart >= actionViews.size) {
                break
            }
            val rowView = RemoteViews(context.packageName, R.layout.row_widget_layout)
            // Trace for 4 actions in a 3x2 widget: row 1 holds actions 1 to 3. Row 2 holds action
            // 4, the add cell in slot 5, then an empty cell in slot 6.
            for (j in 1..relativeCol) {
                val position = rowStart + j
                // The slot right after the last action gets the add cell.
                if (position - 1 == actionViews.size && showAddButton) {
                    rowView.addView(R.id.colWidgetLayout, addQuickActionView)
                }
                else if (position > actionViews.size && i != 1) {
                    val quickActionView = RemoteViews(context.packageName, R.layout.quick_action_cell)
                    rowView.addView(R.id.colWidgetLayout, quickActionView)
                }
                else if (position > actionViews.size && i == 1) {
                    break
                }
                else{
                    val quickActionView = actionViews[position - 1]
                    rowView.addView(R.id.colWidgetLayout, quickActionView)
                }
            }
            views.addView(R.id.widgetContentContainer, rowView)
        }
    }

    // Instruct the widget manager to update a widget
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

/**
 * Updates one quick action widget from the latest stored widget result.
 */
internal suspend fun updateQuickActionWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    sharedPreferences: SharedPreferences,
    newOptions: Bundle?,
) {
    // Reads the newest result stored under the quick action key, decoded as QuickActionWidgetData.
    val widgetData = getLatestWidgetResult(sharedPreferences, DataKey.quickAction, QuickActionWidgetData::class.java)
    // A data result draws the grid, and an error result draws the error view for this widget id.
    when (widgetData) {
        is WidgetDataResult -> renderQuickActionWidget(
            context,
            appWidgetManager,
            appWidgetId,
            sharedPreferences,
            widgetData.data,
            newOptions
        )
        is WidgetErrorResult -> renderErrorWidget(context, appWidgetManager, appWidgetId, widgetData.error)
    }
}
