/*
 * Drives a paged home-screen widget. Each instance moves between schedule, room-control and
 * quick-action-folder views, using a view list and a current index stored for that widget id.
 * FullNamesWidget keeps a periodic refresh worker scheduled from the first instance to the last.
 * Updates, resizes and arrow taps all reach updateFullNamesWidget. That function reads the latest
 * FullNameWidgetData from shared preferences and draws either the error layout or the paged view.
 * Rendering clamps the stored index, wires the prev and next arrows as broadcasts back to this
 * provider and fills a cols × rows grid of items. Everything is built into one RemoteViews before
 * it is pushed.
 */
package com.syrofen.wiz2.app_widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import com.syrofen.wiz2.app_widget.models.WorkerTask
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference

import worker.WorkScheduler

import es.antonborri.home_widget.HomeWidgetProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import androidx.work.WorkManager
import androidx.work.WorkRequest
import worker.BackoffConfig
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import com.syrofen.wiz2.R
import coil.size.Size
import android.app.PendingIntent
import android.graphics.Color
import android.graphics.drawable.Icon
import android.view.View
import android.widget.RemoteViews
import app.api.dto.PilotDto
import com.syrofen.wiz2.app_widget.models.Assets
import com.syrofen.wiz2.app_widget.models.DataKey
import com.syrofen.wiz2.app_widget.models.Deeplink
import com.syrofen.wiz2.app_widget.models.FullNameWidgetData
import com.syrofen.wiz2.app_widget.models.FullNamesViewOption
import com.syrofen.wiz2.app_widget.models.QuickAction
import com.syrofen.wiz2.app_widget.models.QuickActionView
import com.syrofen.wiz2.app_widget.models.QuickControl
import com.syrofen.wiz2.app_widget.models.RoomLevelView
import com.syrofen.wiz2.app_widget.models.ScheduleView
import com.syrofen.wiz2.app_widget.models.WidgetAction
import com.syrofen.wiz2.app_widget.models.WidgetDataResult
import com.syrofen.wiz2.app_widget.models.WidgetErrorResult
import com.syrofen.wiz2.app_widget.models.WidgetResult
import com.syrofen.wiz2.app_widget.models.getLatestWidgetResult
import com.syrofen.wiz2.app_widget.utils.FlutterAssetsLoader
import com.syrofen.wiz2.app_widget.utils.getCustomBacklightBitmap
import intents.PendingIntentFactory
import dimension.DimensionUtils

class FullNamesWidget: HomeWidgetProvider() {
    /**
     * Shared by every render this provider launches. SupervisorJob keeps one failed render from
     * cancelling the others, and onDisabled cancels the whole scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    companion object {
        // Each constant serves as the intent action of an arrow tap and as the "action" string
        // inside the "data" bundle that onReceive reads.
        const val FULL_NAMES_WIDGET_PREV = "fullNamesWidget.prev"
        const val FULL_NAMES_WIDGET_NEXT = "fullNamesWidget.next"

        // Grid size for both renderers: 4 × 2 gives 8 cells. Room pages spend two of them on the
        // fixed light on and light off buttons.
        const val cols = 4
        const val rows = 2
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        // Each id gets its own coroutine, so instances render independently and onUpdate returns
        // before any rendering finishes.
        appWidgetIds.forEach { appWidgetId ->
            coroutineScope.launch {
                updateFullNamesWidget(context, appWidgetManager, appWidgetId, widgetData)
            }
        }
    }

    /**
     * Runs when the first instance of this provider is placed. It schedules the refresh with no
     * constraints and linear backoff starting at WorkRequest.MIN_BACKOFF_MILLIS.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.let {
            val task = WorkerTask.RefreshFullNamesWidgetPeriodically
            // onDisabled cancels unique work by this same rawValue, so the name passed here and
            // the one cancelled there must stay equal.
            WorkScheduler.enqueuePeriodicWork(
                it,
                task.rawValue,
                task.rawValue,
                Constraints.NONE,
                BackoffConfig(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS)
            )
        }
    }

    /**
     * Re-renders the single widget whose options changed, for example after a resize. Null context
     * or manager skips the redraw.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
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

    /**
     * Runs when the last instance is removed. It stops the periodic refresh and then cancels any
     * render still running in coroutineScope.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        context?.also {
            val rawValue = WorkerTask.RefreshFullNamesWidgetPeriodically.rawValue
            // cancel the unique periodic refresh work by its name
            WorkManager.getInstance(it).cancelUniqueWork(rawValue)
        }
        coroutineScope.cancel()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super runs first, so standard widget broadcasts still reach onUpdate, onEnabled and the
        // other callbacks through the base provider.
        super.onReceive(context, intent)
        context ?: return
        intent ?: return

        // Only broadcasts that carry the "data" bundle built by the arrow intents go past this
        // line. Standard widget broadcasts stop here.
        val bundle = intent.getBundleExtra("data") ?: return
        val action = bundle.getString("action")
        // A missing id reads as 0, the Bundle default.
        val appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
        when(action){
            FULL_NAMES_WIDGET_PREV -> prev(context, appWidgetId)
            FULL_NAMES_WIDGET_NEXT -> next(context, appWidgetId)
        }

        // Every broadcast with a bundle redraws its one widget, even when the action matched
        // neither arrow.
        val ids = intArrayOf(appWidgetId)
        val manager = AppWidgetManager.getInstance(context)
        // The redraw goes through onUpdate, so arrow taps share the normal update path and read
        // the index that was just written.
        onUpdate(context, manager, ids, WidgetSharedPreference.getHomeWidgetPreferences(context))
    }

    /**
     * Runs before the redraw in onReceive, so the stored index has already moved when
     * updateFullNamesWidget reads it.
     */
    private fun next(context: Context, appWidgetId: Int){
        val current = WidgetSharedPreference.getFullNamesViewIndex(context, appWidgetId)
        val size = WidgetSharedPreference.getFullNamesViews(context, appWidgetId).size
        val next = current + 1
        // Clamped at the last index, or 0 with no views. For example, index 2 with 3 views stays 2.
        WidgetSharedPreference.setFullNamesViewIndex(context, if(next > size - 1) maxOf(size - 1, 0) else next, appWidgetId)
    }

    private fun prev(context: Context, appWidgetId: Int){
        val current = WidgetSharedPreference.getFullNamesViewIndex(context, appWidgetId)
        val prev = current - 1
        // Clamped at 0. For example, index 0 stays 0 and index 3 becomes 2. No upper bound is
        // needed when stepping back.
        WidgetSharedPreference.setFullNamesViewIndex(context, if(prev < 0) 0 else prev, appWidgetId)
    }

}

/**
 * Builds the whole widget in one RemoteViews and publishes it with a single updateAppWidget at the
 * end. viewOptions supplies the pages in order, and fullNamesData supplies the items that each
 * page filters by room or folder.
 */
private suspend fun renderFullNamesWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    fullNamesData: FullNameWidgetData,
    viewOptions: List<FullNamesViewOption>,
) {
    // Initalize view and flutter assets loader
    val views = RemoteViews(context.packageName, R.layout.full_names_widget)
    val flutterAssetsLoader: FlutterAssetsLoader = FlutterAssetsLoader.from(context)

    // Initial state
    views.setViewVisibility(R.id.fullNamesListLinearLayoutView, View.GONE)
    views.setViewVisibility(R.id.fullNamesScheduleView, View.GONE)
    views.setViewVisibility(R.id.fullNamesBottomDefaultErrorMessage, View.GONE)
    // Both arrows start hidden and are shown below only when a neighbouring view exists. INVISIBLE
    // rather than GONE keeps their space, so the title does not shift.
    views.setViewVisibility(R.id.fullNamesArrowLeftView, View.INVISIBLE)
    views.setViewVisibility(R.id.fullNamesArrowRightView, View.INVISIBLE)

    // Top
    val homeName =
        fullNamesData.homeName
            ?: context.resources.getString(R.string.shared_defaults_locations_my_home)
    views.setTextViewText(R.id.fullNamesTopHome, homeName)
    views.setOnClickPendingIntent(
        R.id.fullNameWidgetTop,
        PendingIntentFactory.getActivityForDeeplink(context, Deeplink.home),
    )

    // Views
    // The stored index can point past the end when the widget's list of views has shrunk. It is
    // reset to 0 and written back so the stored value matches what is shown. With an empty list,
    // any stored index of 0 or more resets to 0.
    val viewIndex = WidgetSharedPreference.getFullNamesViewIndex(context, appWidgetId)
    if (viewIndex >= viewOptions.size) {
        WidgetSharedPreference.setFullNamesViewIndex(context, 0, appWidgetId)
    }
    val validViewIndex = if (viewIndex >= viewOptions.size) 0 else viewIndex

    // Toolbar
    // Toolbar left button
    //  - if there is more than one view, add an arrow as left button to switch to previous view if
    //    the current view is not the first in the list
    if (validViewIndex > 0) {
        // Shown for any index above 0. With 3 views, index 0 shows only the right arrow, index 1
        // shows both and index 2 shows only the left.
        views.setViewVisibility(R.id.fullNamesArrowLeftView, View.VISIBLE)
        // An explicit target on this provider class makes the tap arrive in
        // FullNamesWidget.onReceive.
        val arrowLeftIntent = Intent(context, FullNamesWidget::class.java)
        val extras =
            Bundle().apply {
                putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putString("action", FullNamesWidget.FULL_NAMES_WIDGET_PREV)
            }
        // Both arrows use appWidgetId as the request code, and intents that differ only in extras
        // count as equal for PendingIntent matching. The separate actions keep the prev and next
        // PendingIntents apart, so one does not reuse the other's extras.
        arrowLeftIntent.action = FullNamesWidget.FULL_NAMES_WIDGET_PREV
        arrowLeftIntent.putExtra("data", extras)
        // Using appWidgetId as the request code gives each widget instance its own PendingIntents,
        // so a tap carries the right widget id.
        views.setOnClickPendingIntent(
            R.id.fullNamesArrowLeftView,
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                arrowLeftIntent,
                PendingIntent.FLAG_IMMUTABLE,
            ),
        )
    }

    // Toolbar right button
    //  - if there is more than one view, add an arrow as right button to switch to the next view
    //    if the current view is not the last in the list
    if (validViewIndex < viewOptions.size - 1) {
        // With an empty list, size - 1 is -1, and with one view index 0 is not below 0. In both
        // cases no right arrow appears.
        views.setViewVisibility(R.id.fullNamesArrowRightView, View.VISIBLE)
        val arrowRightIntent = Intent(context, FullNamesWidget::class.java)
        val extras =
            Bundle().apply {
                putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putString("action", FullNamesWidget.FULL_NAMES_WIDGET_NEXT)
            }
        arrowRightIntent.action = FullNamesWidget.FULL_NAMES_WIDGET_NEXT
        arrowRightIntent.putExtra("data", extras)
        views.setOnClickPendingIntent(
            R.id.fullNamesArrowRightView,
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                arrowRightIntent,
                PendingIntent.FLAG_IMMUTABLE,
            ),
        )
    }

    // Toolbar title view (displays the name of the selected view)
    if (viewOptions.isNotEmpty()) {
        // validViewIndex is within range here because the list is not empty and any index past the
        // end was reset to 0 above.
        val selectedView = viewOptions[validViewIndex]

        // This when is an expression with no else branch, so it must cover every
        // FullNamesViewOption subtype. The when below relies on the same set of subtypes.
        val viewTitle =
            when (selectedView) {
                is ScheduleView ->
                    context.getString(R.string.fullNamesWidget_ScheduleCategory_Header_Text)

                is RoomLevelView -> {
                    selectedView.room.name
                }

                is QuickActionView ->
                    selectedView.folder.name
            }
        views.setTextViewText(R.id.fullNamesTopTitleView, viewTitle)

        // Room and quick-action pages receive only the items whose roomId or folderId matches the
        // selected page. An empty match still draws the full grid.
        when (selectedView) {
            is ScheduleView -> {
                // Schedule View
                renderScheduleView(context, views)
                // The schedule rows come from a remote adapter. This call makes the host ask
                // ScheduleItemService for fresh data rather than keep the rows it last showed.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.fullNamesScheduleView)
            }

            is RoomLevelView -> {
                // Room Light View
                renderQuickControls(
                    context,
                    appWidgetId,
                    flutterAssetsLoader,
                    cols = FullNamesWidget.cols,
                    rows = FullNamesWidget.rows,
                    roomId = selectedView.room.id,
                    quickControls =
                        fullNamesData.quickControls.filter { it.roomId == selectedView.room.id },
                    views,
                )
            }

            is QuickActionView -> {
                // Quick Actions View
                renderQuickActions(
                    context,
                    appWidgetId,
                    flutterAssetsLoader,
                    cols = FullNamesWidget.cols,
                    rows = FullNamesWidget.rows,
                    quickActions =
                        fullNamesData.quickActions.filter { it.folderId == selectedView.folder.id },
                    views,
                )
            }
        }
    }

    // With no view options, only the header is published, with both arrows, the list and the
    // schedule all hidden.
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

/**
 * Clears the grid and adds two fixed buttons for roomId, light on and light off, each piloting the
 * room with state true or false. It then adds cols * rows - 2 cells from quickControls, which is 6
 * cells for 4 × 2. Controls after the sixth are not shown.
 */
private suspend fun renderQuickControls(
    context: Context,
    appWidgetId: Int,
    flutterAssetsLoader: FlutterAssetsLoader,
    cols: Int,
    rows: Int,
    roomId: Int,
    quickControls: List<QuickControl>,
    views: RemoteViews
) {
    // Clear list of quick controls
    views.removeAllViews(R.id.fullNamesListLinearLayoutView)

    // Add Light On button

    // Create view
    val lightOnItemViews = RemoteViews(context.packageName, R.layout.full_names_widget_item)

    // Set icon
    val lightOnIconAsset =
        flutterAssetsLoader.loadBitmap(
            Assets.IconLightOn.path,
            Size(
                DimensionUtils.dpToPx(context, 48).toInt(),
                DimensionUtils.dpToPx(context, 48).toInt(),
            ),
        )
    // The fixed buttons draw their asset into the background slot at 48 dp, the size used for
    // control backlights, and leave the smaller icon slot unset.
    lightOnItemViews.setImageViewIcon(
        R.id.fullNamesItemImageBackgroundView,
        Icon.createWithBitmap(lightOnIconAsset),
    )

    // Set PendingIntent
    lightOnItemViews.setOnClickPendingIntent(
        R.id.fullNamesItemButton,
        WidgetPendingIntent.getBroadcastForPiloting(
            context,
            appWidgetId,
            WidgetAction.WidgetActionType.lightRoomOn,
            roomId,
            pilotDto = PilotDto(state = true),
        ),
    )

    // Set name
    lightOnItemViews.setTextViewText(
        R.id.fullNamesItemTextView,
        context.resources.getString(R.string.fullNamesWidget_LightOn_Name),
    )

    // Add view to views
    views.addView(R.id.fullNamesListLinearLayoutView, lightOnItemViews)

    // ---------------------------------

    // Add Light Off button

    // Create view
    val lightOffItemViews = RemoteViews(context.packageName, R.layout.full_names_widget_item)

    // Set icon
    val lightOffIconAsset =
        flutterAssetsLoader.loadBitmap(
            Assets.IconLightOff.path,
            Size(
                DimensionUtils.dpToPx(context, 48).toInt(),
                DimensionUtils.dpToPx(context, 48).toInt(),
            ),
        )
    lightOffItemViews.setImageViewIcon(
        R.id.fullNamesItemImageBackgroundView,
        Icon.createWithBitmap(lightOffIconAsset),
    )

    // Set PendingIntent
    lightOffItemViews.setOnClickPendingIntent(
        R.id.fullNamesItemButton,
        WidgetPendingIntent.getBroadcastForPiloting(
            context,
            appWidgetId,
            WidgetAction.WidgetActionType.lightRoomOff,
            roomId,
            pilotDto = PilotDto(state = false),
        ),
    )

    // Set name
    lightOffItemViews.setTextViewText(
        R.id.fullNamesItemTextView,
        context.resources.getString(R.string.fullNamesWidget_LightOff_Name),
    )

    // Add view to views
    views.addView(R.id.fullNamesListLinearLayoutView, lightOffItemViews)

    // ---------------------------------

    // Render other quick controls
    for (index in 0 until (cols * rows - 2)) {
        // getOrNull gives null past the end of the list. With 3 controls, indices 0–2 are filled
        // and indices 3–5 become cells with null text and no icon or click handler.
        val quickControl = quickControls.getOrNull(index)
        // A new item RemoteViews is made for every cell, filled or empty, so each added child is
        // independent.
        val quickControlItemViews = RemoteViews(context.packageName, R.layout.full_names_widget_item)

        // Background order: a backlight color draws a generated bitmap; otherwise a backlight
        // asset is loaded at 48 dp; otherwise the background icon is cleared. The icon is tinted
        // white at 36 dp.
        quickControl?.let {
            // Set icon
            it.iconPath?.let { iconPath ->
                val iconAsset =
                    flutterAssetsLoader.loadBitmap(
                        iconPath,
                        Size(
                            DimensionUtils.dpToPx(context, 36).toInt(),
                            DimensionUtils.dpToPx(context, 36).toInt(),
                        ),
                        Color.WHITE,
                    )

                quickControlItemViews.setImageViewIcon(
                    R.id.fullNamesItemImageButtonView,
                    Icon.createWithBitmap(iconAsset),
                )
            }

            // Set backlight
            it.backlightColorInt?.let { backlightColor ->
                quickControlItemViews.setImageViewIcon(
                    R.id.fullNamesItemImageBackgroundView,
                    Icon.createWithBitmap(
                        getCustomBacklightBitmap(backlightColor, 48),
                    ),
                )
            } ?: run {
                // Reached only when backlightColorInt is null, because the let above returns Unit
                // whenever a color exists.
                it.backlightPath?.let { backlightPath ->
                    val backlight =
                        flutterAssetsLoader.loadBitmap(
                            backlightPath,
                            Size(
                                DimensionUtils.dpToPx(context, 48).toInt(),
                                DimensionUtils.dpToPx(context, 48).toInt(),
                            ),
                        )

                    quickControlItemViews.setImageViewIcon(
                        R.id.fullNamesItemImageBackgroundView,
                        Icon.createWithBitmap(backlight),
                    )
                } ?: quickControlItemViews.setImageViewIcon(R.id.fullNamesItemImageBackgroundView, null)
            }

            // Set PendingIntent
            it.pilotDto?.let { pilotDto ->
                quickControlItemViews
                    .setOnClickPendingIntent(
                        R.id.fullNamesItemButton,
                        WidgetPendingIntent.getBroadcastForPiloting(
                            context,
                            appWidgetId,
                            WidgetAction.WidgetActionType.roomAction,
                            it.roomId,
                            pilotDto,
                        ),
                    )
            } ?: run {
                // Reached only without a pilotDto. Both branches send WidgetActionType.roomAction
                // and differ in the builder used and the payload they pass. With neither pilotDto
                // nor momentId, the cell has no click handler.
                it.momentId?.let { momentId ->
                    quickControlItemViews
                        .setOnClickPendingIntent(
                            R.id.fullNamesItemButton,
                            WidgetPendingIntent.getBroadcastForScene(
                                context,
                                appWidgetId,
                                WidgetAction.WidgetActionType.roomAction,
                                it.roomId,
                                momentId,
                            ),
                        )
                }
            }
        }

        // Set name
        quickControlItemViews.setTextViewText(R.id.fullNamesItemTextView, quickControl?.name)

        // Added even when quickControl is null, so every room page keeps the same number of grid
        // cells.
        views.addView(R.id.fullNamesListLinearLayoutView, quickControlItemViews)
    }

    // Shown only after all cells are added, which undoes the GONE set in renderFullNamesWidget.
    views.setViewVisibility(R.id.fullNamesListLinearLayoutView, View.VISIBLE)
}

/**
 * Fills all cols * rows cells from quickActions. The first empty cell becomes an add-quick-action
 * button that opens the addQuickAction deeplink, and later empty cells stay blank. Example: 5
 * actions fill cells 0–4, cell 5 holds the add button, and cells 6–7 are blank. With 8 or more
 * actions there is no add button, and actions past the eighth are not shown.
 */
private suspend fun renderQuickActions(
    context: Context,
    appWidgetId: Int,
    flutterAssetsLoader: FlutterAssetsLoader,
    cols: Int,
    rows: Int,
    quickActions: List<QuickAction>,
    views: RemoteViews
) {
    // Clear list of quick actions
    views.removeAllViews(R.id.fullNamesListLinearLayoutView)

    // Render quick actions
    var addQuickActionAdded = false
    for (index in 0 until (cols * rows)) {
        val quickAction = quickActions.getOrNull(index)

        // Show add new quick action view if:
        //   - It is the first empty ceil (quickAction == null) and it was not already added
        if (quickAction == null && !addQuickActionAdded) {
            // Create view
            val addQuickActionItemViews =
                RemoteViews(context.packageName, R.layout.full_names_widget_item)

            // Set icon
            val iconAsset =
                flutterAssetsLoader.loadBitmap(
                    Assets.IconAddQuickAction.path,
                    Size(
                        DimensionUtils.dpToPx(context, 36).toInt(),
                        DimensionUtils.dpToPx(context, 36).toInt(),
                    ),
                )

            // Set icon
            addQuickActionItemViews.setImageViewIcon(
                R.id.fullNamesItemImageButtonView,
                Icon.createWithBitmap(iconAsset),
            )

            // Set name
            addQuickActionItemViews.setTextViewText(
                R.id.fullNamesItemTextView,
                context.resources.getString(R.string.fullNamesWidget_AddQuickAction_Name),
            )

            // Set PendingIntent
            addQuickActionItemViews.setOnClickPendingIntent(
                R.id.fullNamesItemButton,
                PendingIntentFactory.getActivityForDeeplink(context, Deeplink.addQuickAction),
            )

            // Add view to views
            views.addView(R.id.fullNamesListLinearLayoutView, addQuickActionItemViews)

            // Once this is set, later null cells take the else branch and draw as blank items.
            addQuickActionAdded = true
        } else {
            // Create view
            val quickActionItemViews =
                RemoteViews(context.packageName, R.layout.full_names_widget_item)

            // Set icon
            quickAction
                ?.iconPath
                ?.let { iconPath ->
                    // Set icon
                    val iconAsset =
                        flutterAssetsLoader.loadBitmap(
                            iconPath,
                            Size(
                                DimensionUtils.dpToPx(context, 36).toInt(),
                                DimensionUtils.dpToPx(context, 36).toInt(),
                            ),
                            Color.WHITE,
                        )

                    quickActionItemViews.setImageViewIcon(
                        R.id.fullNamesItemImageButtonView,
                        Icon.createWithBitmap(iconAsset),
                    )
                }

            // Set backlight
            quickAction
                ?.backlightPath
                ?.let { backlightPath ->
                    val backlight =
                        flutterAssetsLoader.loadBitmap(
                            backlightPath,
                            Size(
                                DimensionUtils.dpToPx(context, 48).toInt(),
                                DimensionUtils.dpToPx(context, 48).toInt(),
                            ),
                        )

                    quickActionItemViews.setImageViewIcon(
                        R.id.fullNamesItemImageBackgroundView,
                        Icon.createWithBitmap(backlight),
                    )
                }
                ?: run {
                    // Here an asset path wins over a color, the reverse of renderQuickControls.
                    // With neither, and for every blank cell, the background icon is cleared.
                    val backlightColorInt = quickAction?.backlightColorInt
                    if (backlightColorInt != null) {
                        quickActionItemViews.setImageViewIcon(
                            R.id.fullNamesItemImageBackgroundView,
                            Icon.createWithBitmap(
                                getCustomBacklightBitmap(backlightColorInt, 48),
                            ),
                        )
                    } else {
                        quickActionItemViews.setImageViewIcon(
                            R.id.fullNamesItemImageBackgroundView,
                            null,
                        )
                    }
                }

            // Blank cells get no click handler. Filled cells send their id and targetedActions as
            // a quickAction broadcast for this widget.
            quickAction?.let {
                // Set PendingIntent
                quickActionItemViews
                    .setOnClickPendingIntent(
                        R.id.fullNamesItemButton,
                        WidgetPendingIntent.getBroadcastForQuickAction(
                            context,
                            appWidgetId,
                            WidgetAction.WidgetActionType.quickAction,
                            it.id,
                            it.targetedActions,
                        ),
                    )
            }

            // Set name
            quickActionItemViews.setTextViewText(R.id.fullNamesItemTextView, quickAction?.name)

            views.addView(R.id.fullNamesListLinearLayoutView, quickActionItemViews)
        }
    }

    // As in renderQuickControls, the list is revealed only after the last cell has been added.
    views.setViewVisibility(R.id.fullNamesListLinearLayoutView, View.VISIBLE)
}

/**
 * Binds the schedule list to ScheduleItemService as its remote adapter. Items in such a collection
 * cannot carry their own PendingIntent, so the automation deeplink is set as a template that
 * per-row fill-in intents merge into. The error message view is shown whenever the adapter reports
 * no rows.
 */
private fun renderScheduleView(
    context: Context,
    views: RemoteViews
) {
    val intent = Intent(context, ScheduleItemService::class.java)
    views.setPendingIntentTemplate(
        R.id.fullNamesScheduleView,
        PendingIntentFactory.getActivityForDeeplink(context, Deeplink.automation),
    )
    views.setRemoteAdapter(R.id.fullNamesScheduleView, intent)
    views.setEmptyView(R.id.fullNamesScheduleView, R.id.fullNamesBottomDefaultErrorMessage)
}

/**
 * Shared entry point for every update path in this file and, unlike the renderers, not private. A
 * data result renders the pages using this widget's saved view list. An error result draws the
 * error layout in its place.
 */
suspend fun updateFullNamesWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    sharedPreferences: SharedPreferences,
) {
    // This when has no else branch, so it must cover every WidgetResult subtype that
    // getLatestWidgetResult can return.
    when (val result: WidgetResult<FullNameWidgetData> =
        getLatestWidgetResult(sharedPreferences, DataKey.fullNames, FullNameWidgetData::class.java)) {
        is WidgetDataResult -> {
            renderFullNamesWidget(
                context,
                appWidgetManager,
                appWidgetId,
                result.data,
                WidgetSharedPreference.getFullNamesViews(context, appWidgetId),
            )
        }

        is WidgetErrorResult -> {
            renderErrorWidget(context, appWidgetManager, appWidgetId, result.error)
        }
    }
}
