@file:JvmName("WidgetResultKt")

package com.syrofen.wiz2.app_widget.models

import android.content.SharedPreferences

import com.syrofen.wiz2.app_widget.utils.WizGson

/**
 * Marker type with no members; the type parameter is unused here.
 */
sealed interface WidgetResult<T>

/**
 * Reads the prefs keys "<name>ErrorCode" and "<name>Data" for the given DataKey.
 */
fun <T> getLatestWidgetResult(sharedPreferences: SharedPreferences, key: DataKey, type: Class<T>): WidgetResult<T> {
    val errorCode = sharedPreferences.getString("${key.name}ErrorCode", null)
    val data = sharedPreferences.getString("${key.name}Data", null)

    // A stored error code wins over stored data. A string that names no AppWidgetError constant
    // reads as systemError.
    if (errorCode != null) {
        return AppWidgetError.fromRawValue(errorCode).let { WidgetErrorResult(it) }
    }

    // If neither key is set, the result is reported as noHome.
    return data?.let { WidgetDataResult(WizGson.fromJson<T>(it, type)) } ?: WidgetErrorResult(AppWidgetError.noHome)
}
