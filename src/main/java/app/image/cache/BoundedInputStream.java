/*
 * Wraps another stream and passes every read, skip and close straight through, changing only what
 * available() reports. available() returns a fixed large count until a read call sees end of
 * stream (-1), then returns 0 from that point on; skip never changes the count.
 */
package app.image.cache;

import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends InputStream {

    public final InputStream inputStream;

    // Reported as available until the wrapped stream hits its end.
    public int remaining;

    public BoundedInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        // 0x40000000 is 1,073,741,824, and it stays at that value until a read returns -1.
        remaining = 0x40000000;
    }

    @Override
    public final int available() {
        return remaining;
    }

    @Override
    public final void close() throws IOException {
        inputStream.close();
    }

    @Override
    public final int read() throws IOException {
        int val = inputStream.read();
        // Only end of stream drops the count; a read that returns fewer bytes than asked leaves it
        // unchanged.
        if (val == -1) remaining = 0;
        return val;
    }

    @Override
    public final int read(byte[] b) throws IOException {
        int val = inputStream.read(b);
        if (val == -1) remaining = 0;
        return val;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int val = inputStream.read(b, off, len);
        if (val == -1) remaining = 0;
        return val;
    }

    @Override
    public final long skip(long n) throws IOException {
        return inputStream.skip(n);
    }
}
