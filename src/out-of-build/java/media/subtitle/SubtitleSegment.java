/*
 * Timeline output buffer whose release hands it back to the OutputBufferOwner given at
 * construction rather than freeing anything itself.
 */
package media.subtitle;

import buffer.OutputBufferOwner;

public final class SubtitleSegment extends SubtitleTimelineOutput {

    public final OutputBufferOwner owner;

    public SubtitleSegment(OutputBufferOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void release() {
        this.owner.releaseOutputBuffer(this);
    }
}
