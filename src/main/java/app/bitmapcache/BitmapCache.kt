/*
 * Defines a cache contract that maps a string key plus extra attributes to a bitmap with its own
 * extras. Key can pass through a Parcel: writeToParcel writes the key, the extras count, then each
 * name and value, and KeyCreator reads them back in that same order.
 */
package app.bitmapcache

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

interface BitmapCache {
    operator fun get(key: Key): Value?
    operator fun set(key: Key, value: Value?)
    fun trim(level: Int)

    data class Key(
        val key: String,
        val extras: Map<String, String>
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeInt(extras.size)
            for ((key, value) in extras) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        class KeyCreator : Parcelable.Creator<Key> {

            override fun createFromParcel(source: Parcel): Key {
                // The non-null assertions throw if the Parcel yields a null string, so only data
                // written by writeToParcel should be read here.
                val key: String = source.readString()!!
                val mapCount: Int = source.readInt()
                val map: MutableMap<String, String> = LinkedHashMap(mapCount)
                repeat(mapCount) {
                    val k: String = source.readString()!!
                    val v: String = source.readString()!!
                    map[k] = v
                }
                return Key(key, map)
            }

            override fun newArray(size: Int): Array<Key?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a public static field, which is where Android's
             * Parcelable handling looks it up by name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Key> = KeyCreator()
        }
    }

    data class Value(
        val bitmap: Bitmap,
        val extras: Map<String, Any?>
    )
}
