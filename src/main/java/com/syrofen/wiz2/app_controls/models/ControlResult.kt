/*
 * Reads the latest stored control result from SharedPreferences under a "flutter."-prefixed key
 * and parses it into the caller's type.
 */
package com.syrofen.wiz2.app_controls.models

import android.content.SharedPreferences

import com.syrofen.wiz2.app_controls.utils.WizGson

import java.lang.reflect.Type

fun <T> getLatestControlResult(
    sharedPreferences: SharedPreferences,
    key: DataKey,
    type: Type
): T? {
    // A missing key returns null before any parsing is attempted.
    val result =
        sharedPreferences.getString("flutter.${key.name}", null) ?: return null
    return WizGson.fromJson<T>(result, type)
}
