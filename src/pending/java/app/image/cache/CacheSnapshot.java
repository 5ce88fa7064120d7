package app.image.cache;

import java.io.Closeable;

import qc.i_2;

public abstract class CacheSnapshot implements Closeable {

    public CacheSnapshot() {}

    /**
     * May return null, as FileSnapshot does, so callers must check the result.
     */
    public abstract Metadata metadata();

    public abstract i_2 source();

    public abstract static class Metadata {

        public Metadata() {}
    }
}
