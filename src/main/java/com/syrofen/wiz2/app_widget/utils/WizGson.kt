/*
 * Holds one shared Gson instance built with RuntimeTypeAdapterFactory. With it,
 * FullNamesViewOption values are written with a "type" field holding the subtype's simple class
 * name and read back as ScheduleView, QuickActionView or RoomLevelView. Those labels are exactly
 * what WidgetSharedPreference's JSON rewriting produces.
 */
package com.syrofen.wiz2.app_widget.utils

import com.google.gson.GsonBuilder
import com.syrofen.wiz2.app_widget.models.FullNamesViewOption
import com.syrofen.wiz2.app_widget.models.QuickActionView
import com.syrofen.wiz2.app_widget.models.RoomLevelView
import com.syrofen.wiz2.app_widget.models.ScheduleView
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import java.lang.reflect.Type

class WizGson {
    companion object {
        private val gson = GsonBuilder()
            .registerTypeAdapterFactory(
                RuntimeTypeAdapterFactory.of(FullNamesViewOption::class.java)
                    .registerSubtype(ScheduleView::class.java)
                    .registerSubtype(QuickActionView::class.java)
                    .registerSubtype(RoomLevelView::class.java)
            )
            .create()

        /**
         * T is not checked; the caller must pass a Type that matches it.
         */
        fun <T> fromJson(json: String, typeOfT: Type): T {
            return gson.fromJson(json, typeOfT)
        }

        fun <T> toJson(obj: T): String {
            return gson.toJson(obj)
        }
    }
}
