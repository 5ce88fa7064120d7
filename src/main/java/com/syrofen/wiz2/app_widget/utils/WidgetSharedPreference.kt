/*
 * Keeps per-widget settings and reads widget data from two SharedPreferences files.
 * "HomeWidgetPreferences" holds the data read by getLatestWidgetResult and a demo item counter,
 * and the app's default "<package>_preferences" file holds per-widget configuration. Per-widget
 * keys are a base name with the widget id appended. The full-names page list is stored there as
 * WizGson JSON. When that JSON fails to parse, getFullNamesViews rewrites it with
 * migrateOldWidgetJson and parses it again, then either saves the rewritten text or deletes the
 * key.
 */
package com.syrofen.wiz2.app_widget.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.syrofen.wiz2.app_widget.models.DataKey
import com.syrofen.wiz2.app_widget.models.FullNameWidgetData
import com.syrofen.wiz2.app_widget.models.FullNamesViewOption
import com.syrofen.wiz2.app_widget.models.QuickActionFolder
import com.syrofen.wiz2.app_widget.models.QuickActionFolderData
import com.syrofen.wiz2.app_widget.models.QuickActionView
import com.syrofen.wiz2.app_widget.models.Room
import com.syrofen.wiz2.app_widget.models.RoomInHomeData
import com.syrofen.wiz2.app_widget.models.RoomLevelView
import com.syrofen.wiz2.app_widget.models.ScheduleView
import com.syrofen.wiz2.app_widget.models.WidgetDataResult
import com.syrofen.wiz2.app_widget.models.getLatestWidgetResult

class WidgetSharedPreference {
    companion object {
        const val SELECTED_ROOM_ID = "selectedRoomId"
        const val SELECTED_QUICK_ACTION_FOLDER_ID = "selectedQuickActionFolderId"
        const val DEMO_QUICK_ACTION_ITEM_INDEX = "demoQuickActionItemIndex"

        private const val PREFERENCES = "HomeWidgetPreferences"
        private const val FULL_NAMES_WIDGET_INDEX = "fullNamesWidgetIndex"
        private const val FULL_NAMES_WIDGET_PAGES = "fullNamesWidgetPages"

        fun getHomeWidgetPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                PREFERENCES,
                Context.MODE_PRIVATE
            )
        }

        /**
         * Uses the same file name as Android's default shared preferences for this package, so it
         * reads what PreferenceManager.getDefaultSharedPreferences would read.
         */
        private fun getConfigPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                context.packageName + "_preferences",
                Context.MODE_PRIVATE
            )
        }

        /**
         * Plain concatenation with no separator: key "selectedRoomId" and widget 12 give
         * "selectedRoomId12".
         */
        fun makeWidgetPreferenceKey(key: String, widgetId: Int): String {
            return "$key$widgetId"
        }

        /**
         * Returns an empty list when nothing is stored for the widget. It also returns one when
         * the stored JSON fails both the direct parse and the parse after migration, and in that
         * case the key is removed as well.
         */
        fun getFullNamesViews(context: Context, widgetId: Int): List<FullNamesViewOption> {
            val prefs = getConfigPreferences(context)
            val key = makeWidgetPreferenceKey(FULL_NAMES_WIDGET_PAGES, widgetId)

            val viewsJson = prefs.getString(key, null)
            if (viewsJson == null) {
                return emptyList()
            }

            return try {
                // Try to parse with the current format
                WizGson.fromJson<Array<FullNamesViewOption>>(viewsJson, Array<FullNamesViewOption>::class.java).toList()
            } catch (e: Exception) {
                // Log the error but continue with migration attempt
                Log.e("FullNamesViewsWidgetPrefs", "Parse failed [widgetId=$widgetId, type=FullNamesViewOption]: ${e.javaClass.simpleName}: ${e.message}")

                // If initial parse fails, try migrating the old format
                val migratedJson = migrateOldWidgetJson(viewsJson)
                try {
                    val migratedOptions =
                        WizGson.fromJson<Array<FullNamesViewOption>>(migratedJson, Array<FullNamesViewOption>::class.java)
                            .toList()
                    // Save the migrated version
                    if (migratedOptions.isNotEmpty()) {
                        // Reached only for a non-empty result. An empty migrated list is returned
                        // unsaved, so the next call parses and migrates the same text again.
                        val editor = prefs.edit()
                        editor.putString(key, migratedJson)
                        editor.apply()
                    }
                    migratedOptions
                } catch (migrateException: Exception) {
                    Log.e("FullNamesViewsWidgetPrefs", "Migration failed, clearing old data: ${migrateException.message}")
                    // If migration fails, clear the corrupted data
                    val editor = prefs.edit()
                    // Once removed, later calls take the null branch above and return an empty
                    // list without logging.
                    editor.remove(key)
                    editor.apply()
                    emptyList()
                }
            }
        }

        /**
         * Replaces the whole stored list for this widget; the page index saved under
         * FULL_NAMES_WIDGET_INDEX is not adjusted to the new length.
         */
        fun setFullNamesViews(context: Context, views: Array<FullNamesViewOption>, widgetId: Int) {
            val prefs = getConfigPreferences(context)
            val key = makeWidgetPreferenceKey(FULL_NAMES_WIDGET_PAGES, widgetId)

            // Serialize the array of views to a JSON string
            val viewsJson = WizGson.toJson(views)

            // Save the serialized string into SharedPreferences
            prefs.edit().putString(key, viewsJson).apply()
        }

        /**
         * Builds the selectable pages in a fixed order: ScheduleView first, then one RoomLevelView
         * per room, then one QuickActionView per folder. With 2 rooms and 1 folder the list has 4
         * entries, and ScheduleView sits at index 0. Any result other than WidgetDataResult yields
         * an empty list, with no schedule page either.
         */
        fun getFullNamesViewOptions(context: Context): List<FullNamesViewOption> {
            val result =
                getLatestWidgetResult(
                    getHomeWidgetPreferences(context),
                    DataKey.fullNames,
                    FullNameWidgetData::class.java
                )

            return if (result is WidgetDataResult) {
                val data = result.data
                val allViews = mutableListOf<FullNamesViewOption>()
                allViews.add(ScheduleView)
                allViews.addAll(data.rooms.map { RoomLevelView(it) })
                allViews.addAll(data.quickActionFolders.map { QuickActionView(it) })
                allViews
            } else {
                emptyList()
            }

        }

        /**
         * Defaults to 0, the first page, when nothing is saved.
         */
        fun getFullNamesViewIndex(context: Context, widgetId: Int): Int {
            return getConfigPreferences(context).getInt(makeWidgetPreferenceKey(FULL_NAMES_WIDGET_INDEX, widgetId), 0)
        }

        fun setFullNamesViewIndex(context: Context, index: Int, widgetId: Int) {
            getConfigPreferences(context).edit().putInt(makeWidgetPreferenceKey(FULL_NAMES_WIDGET_INDEX, widgetId), index).apply()
        }

        /**
         * The id is stored as a string; a missing key and text that is not an integer both give
         * null.
         */
        fun getSelectedRoomId(context: Context, widgetId: Int): Int? {
            return getConfigPreferences(context).getString(makeWidgetPreferenceKey(SELECTED_ROOM_ID, widgetId), null)?.toIntOrNull()
        }


        fun getSelectedQuickActionFolderId(context: Context, widgetId: Int): Int? {
            return getConfigPreferences(context).getString(makeWidgetPreferenceKey(SELECTED_QUICK_ACTION_FOLDER_ID, widgetId), null)?.toIntOrNull()
        }

        fun getRooms(context: Context): List<Room> {
            val result =
                getLatestWidgetResult(
                    getHomeWidgetPreferences(context),
                    DataKey.roomInHome,
                    RoomInHomeData::class.java
                )

            return if (result is WidgetDataResult) {
                result.data.rooms
            } else {
                emptyList()
            }
        }

        fun getQuickActionFolders(context: Context): List<QuickActionFolder> {
            val result =
                getLatestWidgetResult(
                    getHomeWidgetPreferences(context),
                    DataKey.quickActionFolder,
                    QuickActionFolderData::class.java
                )

            return if (result is WidgetDataResult) {
                result.data.folders
            } else {
                emptyList()
            }
        }

        /**
         * Read-then-write increment of one counter shared by all widgets, since the key has no
         * widget id. A missing value counts as 0, so the first call stores 1.
         */
        fun updateNextQuickActionItem(context: Context) {
            val prefs = getHomeWidgetPreferences(context)
            val index = prefs.getInt(DEMO_QUICK_ACTION_ITEM_INDEX, 0)
            prefs.edit().putInt(DEMO_QUICK_ACTION_ITEM_INDEX, index + 1).apply()
        }

        /**
         * Migrates old widget JSON by:
         * 1. Replacing obfuscated single-letter "type" values with the actual class names
         * 2. Renaming the obfuscated first field of RoomLevelView and QuickActionView
         */
        private fun migrateOldWidgetJson(json: String): String {
            // Each replace works on the raw text anywhere in the string, nested objects included,
            // and allows whitespace around the colon. The type replacements must run before the
            // key renames, because the rename patterns match the new class names. Example:
            // {"type":"r","a":{...}} becomes {"type":"RoomLevelView","a":{...}}, then
            // {"type":"RoomLevelView","room":{...}}.
            var migrated = json

            // Replace obfuscated type values with correct class types
            migrated = migrated.replace(Regex("\"type\"\\s*:\\s*\"r\""), "\"type\":\"RoomLevelView\"")
            migrated = migrated.replace(Regex("\"type\"\\s*:\\s*\"u\""), "\"type\":\"ScheduleView\"")
            migrated = migrated.replace(Regex("\"type\"\\s*:\\s*\"m\""), "\"type\":\"QuickActionView\"")

            // Fix first field in RoomLevelView and QuickActionView to match expected names
            migrated = migrated.replace(Regex("(\\{\\s*\"type\"\\s*:\\s*\"RoomLevelView\"\\s*,)\\s*\"a\""), "$1\"room\"")
            // A key "a" is renamed only when it directly follows a "type" that is the first key of
            // its object; "a" in any other position stays as it is.
            migrated = migrated.replace(Regex("(\\{\\s*\"type\"\\s*:\\s*\"QuickActionView\"\\s*,)\\s*\"a\""), "$1\"folder\"")

            return migrated
        }
    }
}
