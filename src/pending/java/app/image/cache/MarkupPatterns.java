package app.image.cache;

import qc.j_2;

public final class MarkupPatterns {

    public static final j_2 svgPrefix = j_2.a_2.b("<svg");
    /**
     * tagPrefix is a prefix of svgPrefix, so any svg match also matches tagPrefix.
     */
    public static final j_2 tagPrefix = j_2.a_2.b("<");
}
