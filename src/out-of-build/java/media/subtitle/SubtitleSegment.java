package media.subtitle;

import buffer.OutputBufferOwner;

public final class SubtitleSegment extends SubtitleTimelineOutput {

    public final OutputBufferOwner timeline2;

    public SubtitleSegment(OutputBufferOwner owner) {
        super();
        this.timeline2 = owner;
    }

    /**
     * Hands this buffer back to the owner given at construction.
     */
    @Override
    public final void release() {
        this.timeline2.releaseOutputBuffer(this);
    }
}
