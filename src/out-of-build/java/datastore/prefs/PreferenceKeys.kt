package datastore.prefs

/**
 * Returns the [Preferences.Key] for a boolean-valued preference with the given [name].
 */
public fun booleanKey(name: String): Preferences.Key<Boolean> {
    // The type parameter only fixes the return type. Keys made by any of these functions with the
    // same name are equal.
    return Preferences.Key(name)
}

/**
 * Returns the [Preferences.Key] for a long-valued preference with the given [name].
 */
public fun longKey(name: String): Preferences.Key<Long> {
    return Preferences.Key(name)
}

/**
 * Returns the [Preferences.Key] for a string-valued preference with the given [name].
 */
public fun stringKey(name: String): Preferences.Key<String> {
    return Preferences.Key(name)
}

/**
 * Returns the [Preferences.Key] for a string-set valued preference with the given [name].
 */
public fun stringSetKey(name: String): Preferences.Key<Set<String>> {
    return Preferences.Key(name)
}
