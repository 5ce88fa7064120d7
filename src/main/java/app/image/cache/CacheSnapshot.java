/*
 * Abstract handle on a cache entry that gives metadata and a buffered byte source and must be
 * closed; Metadata is an empty base type.
 */
package app.image.cache;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

public abstract class CacheSnapshot implements Closeable {

    public CacheSnapshot() {}

    public abstract Metadata metadata();

    public abstract BufferedSource source() throws IOException;

    public abstract static class Metadata {

        public Metadata() {}
    }
}
