/*
 * Drives a resizable home-screen widget that shows one selected room's name and a grid of tap
 * targets controlling that room's lights. Update and resize callbacks each launch a main-thread
 * coroutine into updateRoomLevelWidget. That function reads the latest room-level data from shared
 * preferences and either draws an error view or calls renderRoomLevelView with the room whose id
 * matches this widget's stored selection. renderRoomLevelView sizes the grid from the widget's
 * reported dimensions, builds four fixed controls plus the room's own quick controls, packs them
 * into rows, and pushes the result to AppWidgetManager. Enabling the widget enqueues a periodic
 * refresh job; disabling it cancels that job and the coroutine scope.
 */
package com.syrofen.wiz2.app_widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.work.BackoffPolicy
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Constraints
import worker.BackoffConfig
import worker.WorkScheduler
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.models.WorkerTask
import es.antonborri.home_widget.HomeWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.widget.RemoteViews
import com.syrofen.wiz2.app_widget.models.Assets
import com.syrofen.wiz2.app_widget.models.DataKey
import com.syrofen.wiz2.app_widget.models.Deeplink
import com.syrofen.wiz2.app_widget.models.Room
import com.syrofen.wiz2.app_widget.models.RoomInHomeData
import com.syrofen.wiz2.app_widget.models.RoomLevelWidgetData
import com.syrofen.wiz2.app_widget.models.WidgetAction
import com.syrofen.wiz2.app_widget.models.WidgetDataResult
import com.syrofen.wiz2.app_widget.models.WidgetErrorResult
import com.syrofen.wiz2.app_widget.models.getLatestWidgetResult
import coil.size.Size
import dimension.DimensionUtils
import com.syrofen.wiz2.app_widget.utils.FlutterAssetsLoader
import intents.PendingIntentFactory
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference
import com.syrofen.wiz2.app_widget.utils.getCustomBacklightBitmap
import app.api.dto.PilotDto
import kotlin.math.max
import kotlin.math.min

/**
 * Widget provider whose callbacks only dispatch work; all rendering lives in the top-level
 * functions below, and updateRoomLevelWidget is internal, so the same path can also be called from
 * outside the provider.
 */
class RoomLevelWidget : HomeWidgetProvider() {

    companion object {

        /**
         * Dimming steps sent as dimmingDelta by the dim-down and brighten buttons; they are equal
         * in size and opposite in sign.
         */
        const val dimDownValue = -10
        const val brightenValue = 10
        /**
         * Grid bounds in cells: width is clamped to 2..4 columns and height to 1..2 rows, so at
         * most 8 tiles are ever shown.
         */
        const val minNumOfCol = 2
        const val maxNumOfCol = 4
        const val minNumOfRow = 1
        const val maxNumOfRow = 2
    }

    /**
     * Main-dispatcher scope with a SupervisorJob, so a failed render for one widget id does not
     * cancel renders launched for others; onDisabled cancels it, after which coroutines launched
     * on it do not run.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Runs when the widget is resized; the new options bundle is passed down so the grid is
     * recomputed from the sizes it carries instead of the stored ones.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        if (context != null && appWidgetManager != null) {
            // Opens the preferences file by name, since this callback, unlike onUpdate, is not
            // handed one.
            val widgetData = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
            coroutineScope.launch {
                updateRoomLevelWidget(context, appWidgetManager, appWidgetId, widgetData, newOptions)
            }
        }
    }

    /**
     * Launches one independent coroutine per widget id, passing null options so each render reads
     * the sizes AppWidgetManager has stored for that id.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) = appWidgetIds.forEach { widgetId ->
        coroutineScope.launch { updateRoomLevelWidget(context, appWidgetManager, widgetId, widgetData, null) }
    }

    /**
     * Enqueues the periodic refresh with no constraints and linear backoff starting at
     * WorkManager's minimum delay, passing the task's rawValue for both name arguments; onDisabled
     * cancels unique work under that same rawValue, so the two must stay in step.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        if (context != null) {
            with(WorkerTask.RefreshRoomLevelWidgetPeriodically) {
                WorkScheduler.enqueuePeriodicWork(context, rawValue, rawValue, Constraints.NONE, BackoffConfig(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS))
            }
        }
    }

    /**
     * Cancels the refresh job by the rawValue used in onEnabled, then cancels this provider's
     * coroutine scope.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        if (context != null) {
            with(WorkerTask.RefreshRoomLevelWidgetPeriodically) {
                WorkManager.getInstance(context).cancelUniqueWork(rawValue)
            }
        }
        coroutineScope.cancel()
    }
}

/**
 * Room list from the room-in-home data; an error result yields an empty list, which leaves the
 * active room null and the title without text.
 */
private fun getAvailableRooms(androidSharedPrefs: SharedPreferences): List<Room> {
    val results =
        getLatestWidgetResult(androidSharedPrefs, DataKey.roomInHome, RoomInHomeData::class.java)
    return when (results) {
        is WidgetDataResult -> results.data.rooms
        is WidgetErrorResult -> listOf()
    }
}

/**
 * Title width budget in dp: 72 per cell minus 20 of side margin, e.g. 3 cells give 3*72-20 = 196
 * dp, later converted to pixels for setMaxWidth.
 */
private fun getMaxWidthForTitleDisplay(numCells: Int): Int {
    // DP
    val singleCellWidth = 72
    val titleSideMargin = 20
    return numCells * singleCellWidth - titleSideMargin
}

/**
 * Rows that fit a height in dp: subtract the 53 dp filler, divide by 92 per row with integer
 * division, and never return less than 1. E.g. 250 dp gives (250-53)/92 = 2 rows; 110 dp gives 0,
 * raised to 1.
 */
private fun getCellsForHeight(height: Int): Int {
    // DP
    val cellHeight = 92
    val fillerHeight = 53
    return max((height - fillerHeight) / cellHeight, RoomLevelWidget.minNumOfRow)
}

/**
 * Columns that fit a width in dp: (width - 32) / 72, rounded down, at least 2. E.g. 250 dp gives
 * 218/72 = 3 columns; a width of 0 gives 0, raised to 2.
 */
private fun getCellsForWidth(width: Int): Int {
    // DP
    val cellWidth = 72
    val filler = 32
    val cells = max((width - filler) / cellWidth, RoomLevelWidget.minNumOfCol)
    return cells
}


/**
 * Builds the whole view for one widget id and pushes it; tile order is the four fixed controls
 * first, then the room's own quick controls in data order.
 */
private suspend fun renderRoomLevelView(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    data: RoomLevelWidgetData,
    activeRoom: Room?,
    newOptions: Bundle?
) {
    val views = RemoteViews(context.packageName, R.layout.market_scroller_layout)
    // Clears the grid container before rows are appended, so the addView calls further down define
    // its entire contents.
    views.removeAllViews(R.id.linear_layout)

    // Portrait uses the minimum width and maximum height, landscape the maximum width and minimum
    // height. When newOptions is present, its getInt is used even if the key is absent, which
    // yields 0; only a null bundle falls back to the options AppWidgetManager stores.
    val appWidgetOptionsWidth = if (context.resources.configuration.orientation
        == Configuration.ORIENTATION_PORTRAIT
    ) {
        (newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            ?: appWidgetManager.getAppWidgetOptions(appWidgetId)
                .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH))
    } else {
        (newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
            ?: appWidgetManager.getAppWidgetOptions(appWidgetId)
                .getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH))
    }
    val appWidgetOptionsHeight = if (context.resources.configuration.orientation
        == Configuration.ORIENTATION_PORTRAIT
    ) {
        (newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
            ?: appWidgetManager.getAppWidgetOptions(appWidgetId)
                .getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT))
    } else {
        (newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            ?: appWidgetManager.getAppWidgetOptions(appWidgetId)
                .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))
    }

    // Limit the number of cells to 4 wide and 2 high
    val numWidthCells = min(getCellsForWidth(appWidgetOptionsWidth), RoomLevelWidget.maxNumOfCol)
    val numHeightCells = min(getCellsForHeight(appWidgetOptionsHeight), RoomLevelWidget.maxNumOfRow)

    // Title width follows the clamped column count, so any widget wider than 4 columns still caps
    // the title at 4*72-20 = 268 dp.
    val maxWidth = getMaxWidthForTitleDisplay(numWidthCells)
    // One loader serves the logo and every control bitmap below; each size is converted from dp to
    // pixels before loading.
    val bitmapLoader = FlutterAssetsLoader.from(context)
    val wizLogoBitmap = bitmapLoader.loadBitmap(
        Assets.IconWiz.path,
        Size(
            DimensionUtils.dpToPx(context, 20).toInt(),
            DimensionUtils.dpToPx(context, 20).toInt()
        )
    )

    views.setImageViewIcon(
        R.id.WizNetLogo,
        Icon.createWithBitmap(wizLogoBitmap),
    )
    // setMaxWidth is invoked by name through RemoteViews and takes pixels, so the dp budget is
    // converted first.
    views.setInt(
        R.id.RoomTitle,
        "setMaxWidth",
        DimensionUtils.dpToPx(context, maxWidth).toInt()
    )

    views.setTextViewText(R.id.RoomTitle, activeRoom?.name)
    // Tapping the room-selection button opens the app through the home deeplink.
    views.setOnClickPendingIntent(
        R.id.ButtonRoomSelection,
        PendingIntentFactory.getActivityForDeeplink(context, Deeplink.home)
    )

    // Add remote view objects to list to partition out in final remote view
    val remoteViewItems = ArrayList<RemoteViews>()

    // Add room controls first
    val activeRoomId =
        WidgetSharedPreference.getSelectedRoomId(context, appWidgetId)
    // Keeps only controls whose roomId equals the stored selection. When nothing is selected, the
    // selection is null, so only controls with a null roomId pass, and the four fixed controls
    // below are skipped.
    val roomQuickControls = data.quickControls.filter {
        (it.roomId == activeRoomId)
    }
    // The four fixed controls exist only when a room is selected; each broadcasts a piloting
    // action aimed at that room id and uses the widget id as its request code.
    if (activeRoomId != null) {
        // Add Lights On control
        val lightsOn = RemoteViews(context.packageName, R.layout.item_quick_control)
        val lightOnBitmap = bitmapLoader.loadBitmap(
            Assets.IconLightOn.path,
            Size(
                DimensionUtils.dpToPx(context, 48).toInt(),
                DimensionUtils.dpToPx(context, 48).toInt()
            )
        )
        // Lights on and off put their artwork in the backlight slot, whereas brighten and dim down
        // below use the button slot; all four use backlight_button as the tap target.
        lightsOn.setImageViewIcon(
            R.id.backlight_image,
            Icon.createWithBitmap(lightOnBitmap)
        )
        lightsOn.setOnClickPendingIntent(
            R.id.backlight_button, WidgetPendingIntent.getBroadcastForPiloting(
                context = context,
                requestCode = appWidgetId,
                actionType = WidgetAction.WidgetActionType.lightRoomOn,
                targetId = activeRoomId,
                pilotDto = PilotDto(state = true)
            )
        )
        lightsOn.setTextViewText(R.id.icon_name_text_view, context.resources.getString(R.string.ui_lights_on))
        remoteViewItems.add(lightsOn)

        // Add Lights Off control
        val lightsOff = RemoteViews(context.packageName, R.layout.item_quick_control)
        val lightOffBitmap = bitmapLoader.loadBitmap(
            Assets.IconLightOff.path,
            Size(
                DimensionUtils.dpToPx(context, 48).toInt(),
                DimensionUtils.dpToPx(context, 48).toInt()
            )
        )
        lightsOff.setImageViewIcon(
            R.id.backlight_image,
            Icon.createWithBitmap(lightOffBitmap)
        )
        lightsOff.setOnClickPendingIntent(
            R.id.backlight_button, WidgetPendingIntent.getBroadcastForPiloting(
                context = context,
                requestCode = appWidgetId,
                actionType = WidgetAction.WidgetActionType.lightRoomOff,
                targetId = activeRoomId,
                pilotDto = PilotDto(state = false)
            )
        )
        lightsOff.setTextViewText(R.id.icon_name_text_view, context.resources.getString(R.string.ui_lights_off))
        remoteViewItems.add(lightsOff)

        // Add Brighten control
        val brighten = RemoteViews(context.packageName, R.layout.item_quick_control)
        val brightenBitmap = bitmapLoader.loadBitmap(
            Assets.IconBrighten.path,
            Size(
                DimensionUtils.dpToPx(context, 48).toInt(),
                DimensionUtils.dpToPx(context, 48).toInt()
            )
        )
        brighten.setImageViewIcon(
            R.id.button_image,
            Icon.createWithBitmap(brightenBitmap)
        )
        brighten.setTextViewText(R.id.icon_name_text_view, context.resources.getString(R.string.ui_brighten_up))
        // Brighten sends roomDimmingAdjustment with +10, and dim down sends the same action type
        // with -10, so only the delta tells them apart.
        brighten.setOnClickPendingIntent(
            R.id.backlight_button, WidgetPendingIntent.getBroadcastForPiloting(
                context = context,
                requestCode = appWidgetId,
                actionType = WidgetAction.WidgetActionType.roomDimmingAdjustment,
                targetId = activeRoomId,
                pilotDto = PilotDto(dimmingDelta = RoomLevelWidget.brightenValue)
            )
        )
        remoteViewItems.add(brighten)

        // Add Dim Down control
        val dimDown = RemoteViews(context.packageName, R.layout.item_quick_control)
        val dimDownBitmap = bitmapLoader.loadBitmap(
            Assets.IconDimDown.path,
            Size(
                DimensionUtils.dpToPx(context, 48).toInt(),
                DimensionUtils.dpToPx(context, 48).toInt()
            )
        )
        dimDown.setImageViewIcon(
            R.id.button_image,
            Icon.createWithBitmap(dimDownBitmap)
        )
        dimDown.setTextViewText(R.id.icon_name_text_view, context.resources.getString(R.string.ui_dim_down))
        dimDown.setOnClickPendingIntent(
            R.id.backlight_button, WidgetPendingIntent.getBroadcastForPiloting(
                context = context,
                requestCode = appWidgetId,
                actionType = WidgetAction.WidgetActionType.roomDimmingAdjustment,
                targetId = activeRoomId,
                pilotDto = PilotDto(dimmingDelta = RoomLevelWidget.dimDownValue)
            )
        )
        remoteViewItems.add(dimDown)
    }



    // One tile per room quick control. The icon is tinted white at 36 dp. The backlight comes from
    // an image path at 48 dp, else from backlightColorInt drawn by getCustomBacklightBitmap with a
    // diameter of 48, and is otherwise set to null.
    for(i in roomQuickControls.indices) {
        val targetRemoteView = RemoteViews(context.packageName, R.layout.item_quick_control)
        val item = roomQuickControls.getOrNull(i)

        item?.let {
            val iconPath = item.iconPath
            if (iconPath != null) {
                val iconBitmap = bitmapLoader.loadBitmap(
                    iconPath,
                    Size(
                        DimensionUtils.dpToPx(context, 36).toInt(),
                        DimensionUtils.dpToPx(context, 36).toInt()
                    ),
                    tintColor = Color.WHITE
                )

                targetRemoteView.setImageViewIcon(
                    R.id.button_image,
                    Icon.createWithBitmap(iconBitmap)
                )
            } else {
                // With no icon path, the icon slot is set explicitly to null.
                targetRemoteView.setImageViewIcon(
                    R.id.button_image,
                    null
                )
            }
            val backlightPath = item.backlightPath
            if (backlightPath != null) {
                val iconBitmap = bitmapLoader.loadBitmap(
                    backlightPath,
                    Size(
                        DimensionUtils.dpToPx(context, 48).toInt(),
                        DimensionUtils.dpToPx(context, 48).toInt()
                    )
                )

                targetRemoteView.setImageViewIcon(
                    R.id.backlight_image,
                    Icon.createWithBitmap(iconBitmap)
                )
            } else {
                item.backlightColorInt?.let {
                    targetRemoteView.setImageViewIcon(
                        R.id.backlight_image,
                        Icon.createWithBitmap(
                            getCustomBacklightBitmap(
                                colorInt = it,
                                diameterPx = 48
                            )
                        )
                    )
                } ?: run {
                    targetRemoteView.setImageViewIcon(
                        R.id.backlight_image,
                        null
                    )
                }
            }
            targetRemoteView.setTextViewText(R.id.icon_name_text_view, item.name)

            // Attach an on-click listener to the icon
            val pilotDto = item.pilotDto
            // Click precedence: a pilotDto sends a roomAction piloting broadcast; otherwise a
            // momentId sends a scene broadcast; with neither, the tile is shown without a click
            // intent.
            if (pilotDto != null) {
                targetRemoteView.setOnClickPendingIntent(
                    R.id.backlight_button,
                    // Attach an on-click listener to the icon
                    WidgetPendingIntent.getBroadcastForPiloting(
                        context = context,
                        requestCode = appWidgetId,
                        actionType = WidgetAction.WidgetActionType.roomAction,
                        targetId = item.roomId,
                        pilotDto = pilotDto
                    ))
            } else {
                val momentId = item.momentId
                if (momentId != null){
                    targetRemoteView.setOnClickPendingIntent(
                        R.id.backlight_button,
                        // Attach an on-click listener to the icon
                        WidgetPendingIntent.getBroadcastForScene(
                            context = context,
                            requestCode = appWidgetId,
                            actionType = WidgetAction.WidgetActionType.roomAction,
                            targetId = item.roomId,
                            momentId = momentId
                        ))
                }
            }
        }
        // The tile is added even when no click was set, so it still takes a grid position.
        remoteViewItems.add(targetRemoteView)
    }

    // Packs tiles into at most numHeightCells rows of numWidthCells using 1-based positions; tiles
    // past rows*columns are never shown. E.g. 6 tiles in 4 columns and 2 rows: row 1 holds tiles
    // 1-4, and row 2 holds 5 and 6 plus two blanks. With 3 tiles, row 1 holds 3, and row 2 is
    // skipped because its start index 4 is not below the size 3.
    for (j in 1..numHeightCells) {
        val startingPosition = (j - 1) * numWidthCells
        if (startingPosition >= remoteViewItems.size) {
            break
        }
        val parentLayout = RemoteViews(context.packageName, R.layout.empty_linear_layout)
        for (i in 1..numWidthCells) {
            val currentPosition = startingPosition + i
            // On later rows, missing tiles are replaced by empty item layouts so columns line up;
            // on the first row, a shortfall simply ends the row.
            if (currentPosition > remoteViewItems.size && j != 1) {
                // Only add padding if the line is not the first AND it is going to have blanks in it
                parentLayout.addView(R.id.filling_linear_layout,
                    RemoteViews(context.packageName, R.layout.item_quick_control))
                continue
            } else if(currentPosition > remoteViewItems.size && j == 1) {
                break
            }
            parentLayout.addView(R.id.filling_linear_layout,
                remoteViewItems[currentPosition - 1])
        }
        views.addView(R.id.linear_layout, parentLayout)
    }

    // A single updateAppWidget call replaces the widget's whole view with what was built above.
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

/**
 * Entry point for one widget id: an error result for the room-level data renders the error view;
 * otherwise the grid is rendered with the data and the active room.
 */
internal suspend fun updateRoomLevelWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    androidSharedPrefs: SharedPreferences,
    newOptions: Bundle?
) {
    when (val results =
        getLatestWidgetResult(
            androidSharedPrefs,
            DataKey.roomLevel,
            RoomLevelWidgetData::class.java
        )) {
        is WidgetErrorResult -> {
            renderErrorWidget(
                context,
                appWidgetManager,
                appWidgetId,
                results.error
            )
        }
        is WidgetDataResult -> {
            // If no available room's id matches the stored selection, activeRoom is null and
            // rendering still proceeds.
            val selectedRoomId =
                WidgetSharedPreference.getSelectedRoomId(context, appWidgetId)
            val widgetData = results.data
            val activeRoom =
                getAvailableRooms(androidSharedPrefs).firstOrNull {
                    it.id == selectedRoomId
                }
            renderRoomLevelView(
                context = context,
                appWidgetId = appWidgetId,
                appWidgetManager = appWidgetManager,
                activeRoom = activeRoom,
                data = widgetData,
                newOptions = newOptions
            )
        }
    }
}
