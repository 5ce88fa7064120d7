/*
 * A thin suspend wrapper over PreferenceStore; prefs must be assigned before get or put, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package app.storage

import prefs.PreferenceStore

/**
 * The signed-in session's values (tokens and their expiry), read and written through prefs.
 */
class SessionStore(id: Int) {
    lateinit var prefs: PreferenceStore

    suspend fun get(key: String): String? = prefs.read(key)

    suspend fun put(key: String, value: String) = prefs.write(key, value)
}
