package app.image.cache;

import java.io.Closeable;

import b3.d_2;

import qc.D_2;
import qc.i_2;
import qc.m_2;
import qc.z_2;

import x2.J_2;

public final class FileSnapshot extends CacheSnapshot {

    public final z_2 path;
    public final m_2 fileSystem;
    public final String key;
    public final Closeable closeable;
    public D_2 bufferedSource;

    public boolean closed;

    public FileSnapshot(
        z_2 path,
        m_2 fileSystem,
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
        // Always null, so callers of metadata() must handle a null result.
        return null;
    }

    /**
     * Synchronized with close, so a source is never opened after close has run.
     */
    @Override
    public final synchronized i_2 source() {
        // Once closed, source() always throws, even if a source was opened earlier.
        if (closed) {
            throw new IllegalStateException("closed");
        }

        // Opened lazily on first access and reused afterwards.
        D_2 source = bufferedSource;
        if (source == null) {
            source = J_2.f(fileSystem.k(path));
            bufferedSource = source;
        }

        return source;
    }

    @Override
    public final synchronized void close() {
        // Set first so any later source() call fails. close may run more than once.
        closed = true;

        D_2 source = bufferedSource;
        if (source != null) {
            d_2.a(source);
        }

        Closeable closeable = this.closeable;
        if (closeable != null) {
            d_2.a(closeable);
        }
    }
}
