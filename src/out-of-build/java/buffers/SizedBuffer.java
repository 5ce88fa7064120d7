/*
 * A Buffer whose constructor hands the caller's size straight to Buffer's constructor.
 */
package buffers;

import network.Buffer;

public final class SizedBuffer extends Buffer {

    public SizedBuffer(int size) {
        super(size);
    }

}
