/*
 * A Buffer whose no-argument constructor always passes 2 to Buffer's constructor.
 */
package buffers;

import network.Buffer;

public final class DefaultBuffer extends Buffer {

    public DefaultBuffer() {
        super(2);
    }
}
