package datastore.prefs

/**
 * A set of Preferences which are read or written in a DataStore.
 */
abstract class Preferences {
    /**
     * Returns the preferences keys and values as a [Map]
     */
    public abstract fun asMap(): Map<Key<*>, Any>

    /**
     * Returns the value of the given preference, or `null` if not found.
     *
     * @param key The key to lookup in the map.
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    /**
     * A class for keys of specific types, for accessing values to a
     * [MutablePreferences] or [Preferences].
     *
     * @param T type of value that the key targets.
     * @param name name of the preference.
     */
    public class Key<T> (public val name:String) {
        // Only the name counts for equality and hashing. Keys with the same name but different
        // value types therefore address the same entry.
        public override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name
        public override fun hashCode(): Int = name.hashCode()
        public override fun toString(): String = name
    }

    /**
     * Copies the entries into a new [MutablePreferences] created with the flag `false`.
     */
    public fun toMutablePreferences(): MutablePreferences {
        // The entries go into a new map, so edits to the result leave this instance unchanged.
        return MutablePreferences(asMap().toMutableMap(), false)
    }

    /**
     * Copies the entries into a new [MutablePreferences] created with the flag `true`.
     */
    public fun toPreferences(): MutablePreferences {
        return MutablePreferences(asMap().toMutableMap(), true)
    }

    public class TypeMarker<T>
}
