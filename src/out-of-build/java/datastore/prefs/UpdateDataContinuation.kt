/*
 * Freezes the transform's result before returning it; transform must return a MutablePreferences,
 * or the cast throws.
 */
package datastore.prefs

internal suspend fun updateDataContinuation(
    preferences: Preferences,
    transform: suspend (t: Preferences) -> Preferences
): Preferences {

    val preferences = transform(preferences) as MutablePreferences
    preferences.freeze()
    return preferences
}
