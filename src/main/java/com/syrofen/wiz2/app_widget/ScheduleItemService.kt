/*
 * Supplies the rows of a schedule list widget, showing only schedules that next fire within the
 * coming 24 hours, soonest first. The factory loads and filters the schedule list from widget
 * preferences when created and whenever the host reports a data change, and keeps the result in
 * one field. Count, item id and row building all read that field. Each row is built on request,
 * loading icon bitmaps synchronously and formatting the time as 12-hour clock text.
 */
package com.syrofen.wiz2.app_widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Icon
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.models.DataKey
import com.syrofen.wiz2.app_widget.models.FullNameWidgetData
import com.syrofen.wiz2.app_widget.models.Schedule
import com.syrofen.wiz2.app_widget.models.WidgetDataResult
import com.syrofen.wiz2.app_widget.models.getLatestWidgetResult
import com.syrofen.wiz2.app_widget.utils.FlutterAssetsLoader
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference
import dimension.DimensionUtils
import coil.size.Size
import java.util.Calendar
import kotlinx.coroutines.runBlocking

class ScheduleItemService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return ScheduleItemFactory(applicationContext)
    }

    class ScheduleItemFactory(val context: Context) : RemoteViewsFactory {

        /**
         * Holds the filtered list between fetches; getCount, getViewAt and getItemId all index
         * into it, so they see the result of the last fetch.
         */
        private var schedules: List<Schedule> = emptyList()
        private val assetsLoader = FlutterAssetsLoader.from(context)

        override fun onCreate() {
            this.fetchSchedules()
        }

        override fun onDataSetChanged() {
            this.fetchSchedules()
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int = this.schedules.size

        override fun getViewAt(position: Int): RemoteViews {
            val remoteViews = RemoteViews(context.packageName, R.layout.item_schedule)
            // Empty fill-in intent for the item's click
            remoteViews.setOnClickFillInIntent(R.id.container, Intent())
            // runBlocking lets the loader and room lookup run as coroutine calls inside this
            // synchronous factory callback, holding the calling thread until the row is filled.
            runBlocking {
                // A position past the list leaves a row carrying only the fill-in intent.
                this@ScheduleItemFactory.schedules.getOrNull(position)?.let { schedule ->
                    val rooms = WidgetSharedPreference.getRooms(context)
                    // Update icon
                    val iconSize = DimensionUtils.dpToPx(context, 24)
                    schedule.iconPath?.let { path ->
                        remoteViews.setImageViewIcon(
                            R.id.icon,
                            Icon.createWithBitmap(
                                this@ScheduleItemFactory.assetsLoader.loadBitmap(
                                    path,
                                    Size(iconSize.toInt(), iconSize.toInt()),
                                    Color.WHITE
                                )
                            )
                        )
                    }
                    // Update light preview
                    schedule.backlightPath?.let { path ->
                        val size = DimensionUtils.dpToPx(context, 32)
                        remoteViews.setImageViewIcon(
                            R.id.light_preview,
                            Icon.createWithBitmap(
                                this@ScheduleItemFactory.assetsLoader.loadBitmap(
                                    path,
                                    Size(size.toInt(), size.toInt())
                                )
                            )
                        )
                    }
                    // Update schedule name
                    remoteViews.setTextViewText(R.id.schedule_name, schedule.name)
                    // Update room name
                    remoteViews.setTextViewText(R.id.room_name, rooms.find { it.id == schedule.roomId }?.name)
                    // Update time
                    remoteViews.setTextViewText(
                        R.id.time,
                        when {
                            // Converts 24-hour time to 12-hour text: 13:05 becomes 1:05 PM, 0:07
                            // becomes 12:07 AM, and 12:30 stays 12:30 PM; if hours or minutes is
                            // null, the upcoming-schedule string is shown.
                            schedule.hours != null && schedule.minutes != null -> {
                                val hours = if (schedule.hours > 12) {
                                    schedule.hours - 12
                                } else if (schedule.hours == 0) {
                                    12
                                } else {
                                    schedule.hours
                                }
                                "$hours:${schedule.minutes.toString().padStart(2, '0')} ${
                                    if (schedule.hours < 12) {
                                        "AM"
                                    } else {
                                        "PM"
                                    }
                                }"
                            }

                            else -> this@ScheduleItemFactory.context.getString(R.string.upcomingSchedule)
                        }
                    )
                }
            }
            return remoteViews
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.item_schedule)
        }

        override fun getViewTypeCount(): Int = 1

        /**
         * Item id is the schedule id, or 0 when the position is past the list; hasStableIds
         * reports these ids as unstable.
         */
        override fun getItemId(position: Int): Long = this.schedules.getOrNull(position)?.id?.toLong() ?: 0L

        override fun hasStableIds(): Boolean = false

        private fun fetchSchedules() {
            val data = WidgetSharedPreference.getHomeWidgetPreferences(context)
            // An error result, a failed cast or absent schedules all give an empty list.
            val schedules = (getLatestWidgetResult(
                data, DataKey.fullNames,
                FullNameWidgetData::class.java
            ) as? WidgetDataResult<FullNameWidgetData>)?.data?.schedules ?: emptyList()

            // Limit to upcoming only
            val calendar = Calendar.getInstance()
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each (k - dayOfWeek) % 7 below
            // is the number of days until that weekday, 0 meaning today. E.g. on Wednesday (4),
            // Thursday gives (12-4)%7 = 1 and Monday gives (9-4)%7 = 5.
            val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)

            this.schedules = schedules.map { schedule ->
                val days = mutableListOf<Int>()
                if (schedule.repeatMonday == true) {
                    days.add((9 - dayOfWeek) % 7)
                }
                if (schedule.repeatTuesday == true) {
                    days.add((10 - dayOfWeek) % 7)
                }
                if (schedule.repeatWednesday == true) {
                    days.add((11 - dayOfWeek) % 7)
                }
                if (schedule.repeatThursday == true) {
                    days.add((12 - dayOfWeek) % 7)
                }
                if (schedule.repeatFriday == true) {
                    days.add((13 - dayOfWeek) % 7)
                }
                if (schedule.repeatSaturday == true) {
                    days.add((14 - dayOfWeek) % 7)
                }
                if (schedule.repeatSunday == true) {
                    days.add((8 - dayOfWeek) % 7)
                }
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                // Minutes from now to the schedule time on each repeat day, keeping only values
                // strictly between 0 and 1440. E.g. Wednesday 22:30 with a Thursday 08:00 schedule
                // gives 1*1440 + 480 - 1350 = 570. Every day shares the same time offset, so at
                // most one day can fall in the window: day 0 needs a time later today, and day 1
                // an earlier time tomorrow.
                val difference = days.map { day ->
                    (day * 24 * 60) + ((schedule.hours ?: 0) * 60 + (schedule.minutes ?: 0) - (hour * 60 + minute))
                }.let { differenceInMinutes ->
                    differenceInMinutes.filter { it > 0 && it < 60 * 24 }
                }
                // -1 marks a schedule with no repeat day in the window, including one with no
                // repeat flag set; the filter below drops it before sorting by minutes remaining.
                Pair(schedule, difference.firstOrNull() ?: -1)
            }.filter { it.second > 0 && it.second < 60 * 24 }.sortedBy { it.second }
                .map { it.first }
        }
    }
}
