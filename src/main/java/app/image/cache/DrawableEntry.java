/*
 * Immutable pair of a bitmap drawable and a flag marking whether it was cached, with value
 * equality over both fields.
 */
package app.image.cache;

import android.graphics.drawable.BitmapDrawable;

public final class DrawableEntry {
    public final BitmapDrawable bitmap;

    public final boolean isCached;

    public DrawableEntry(BitmapDrawable bitmap, boolean isCached) {
        this.bitmap = bitmap;
        this.isCached = isCached;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DrawableEntry)) return false;

        DrawableEntry entry = (DrawableEntry) obj;
        // The bitmap must not be null, because equals and hashCode both call its methods.
        return bitmap.equals(entry.bitmap) && isCached == entry.isCached;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal entries hash alike: the flag's hash plus 31
        // times the bitmap's hash.
        return Boolean.hashCode(isCached) + (bitmap.hashCode() * 31);
    }
}
