/*
 * Cache snapshot backed by a path on an Okio FileSystem, whose bytes are read through one buffered
 * source opened on first use. source() and close() are synchronized on the instance, so the cached
 * source and the closed flag change under one lock. close() releases that source and an optional
 * extra Closeable, and any later source() call throws IllegalStateException.
 */
package app.image.cache;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class FileSnapshot extends CacheSnapshot {

    public final Path path;
    public final FileSystem fileSystem;
    public final String key;
    public final Closeable closeable;
    public BufferedSource bufferedSource;

    public boolean closed;

    public FileSnapshot(
        Path path,
        FileSystem fileSystem,
        String key,
        Closeable closeable
    ) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.key = key;
        this.closeable = closeable;
    }

    @Override
    public final Metadata metadata() {
        // No metadata is available, so callers must accept null here.
        return null;
    }

    @Override
    public final synchronized BufferedSource source() throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }

        // Opened lazily on first access and reused afterwards.
        BufferedSource source = bufferedSource;
        if (source == null) {
            source = Okio.buffer(fileSystem.source(path));
            bufferedSource = source;
        }

        return source;
    }

    @Override
    public final synchronized void close() {
        // The flag is set first so that a later source() fails instead of reopening the file; each
        // close error is swallowed so the second resource is still closed.
        closed = true;

        BufferedSource source = bufferedSource;
        if (source != null) {
            try { source.close(); } catch (Exception ignored) { }
        }

        Closeable closeable = this.closeable;
        if (closeable != null) {
            try { closeable.close(); } catch (Exception ignored) { }
        }
    }
}
