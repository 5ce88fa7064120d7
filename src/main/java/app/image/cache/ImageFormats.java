/*
 * Shared constants: one Paint with anti-aliasing and bitmap filtering, and four image MIME types.
 */
package app.image.cache;

import android.graphics.Paint;

public final class ImageFormats {

    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static final String[] mimeTypes = {
        "image/jpeg",
        "image/webp",
        "image/heic",
        "image/heif"
    };
}
