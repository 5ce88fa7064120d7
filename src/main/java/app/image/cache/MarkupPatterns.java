/*
 * UTF-8 byte patterns for an svg opening tag and a bare tag opener.
 */
package app.image.cache;

import okio.ByteString;

public final class MarkupPatterns {

    public static final ByteString svgPrefix = ByteString.encodeUtf8("<svg");
    public static final ByteString tagPrefix = ByteString.encodeUtf8("<");
}
