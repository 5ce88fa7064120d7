/*
 * Keeps string values by key in one private preferences file: read returns null for a key never
 * written, and write saves with apply, so the new value is visible at once and reaches disk later.
 */
package prefs

import android.content.Context

/**
 * String values kept in the app's "PreferenceStore" preferences file.
 */
class PreferenceStore(context: Context, options: Map<String, Any>) {
    private val preferences = context.getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE)

    fun read(key: String): String? = preferences.getString(key, null)

    fun write(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
