/*
 * Metadata subtype carrying a single int size, fixed at construction.
 */
package app.image.cache;

public final class SizeMetadata extends CacheSnapshot.Metadata {

    public final int size;

    public SizeMetadata(int size) {
        this.size = size;
    }
}
