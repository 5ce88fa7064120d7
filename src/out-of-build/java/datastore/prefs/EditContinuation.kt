/*
 * Runs block on a new mutable copy of the entries and returns that copy, not the original.
 */
package datastore.prefs

internal suspend fun editContinuation(
    preferences: Preferences,
    block: suspend (MutablePreferences) -> Unit
): Preferences {

    val mutablePreferences = preferences.toMutablePreferences()

    block(mutablePreferences)

    return mutablePreferences
}
