/*
 * Decoder output buffer that exposes a wrapped CueTimeline shifted by offsetUs. Times read out get
 * the offset added, and times passed in have it subtracted before lookup. Every query needs
 * timeline to be set, and clear drops it.
 */
package media.subtitle;

import cue.Cue;
import decoder.DecoderOutputBuffer;

import java.util.List;

public abstract class SubtitleTimelineOutput extends DecoderOutputBuffer implements CueTimeline {
    public CueTimeline timeline;

    // Added to the times of the wrapped timeline.
    public long offsetUs;

    public SubtitleTimelineOutput() {
    }

    @Override
    public final int getEventTimeCount() {
        CueTimeline timeline = this.timeline;
        // getClass() works as a null check here, so a query after clear or before timeline is set
        // throws NullPointerException.
        timeline.getClass();
        return timeline.getEventTimeCount();
    }

    @Override
    public final int getIndexForTime(long timeUs) {
        CueTimeline timeline = this.timeline;
        timeline.getClass();
        // Example: with offset 1000, a query at 1500 looks up 500 in the wrapped timeline, and
        // that timeline's event at 500 reads back as 1500.
        return timeline.getIndexForTime(timeUs - this.offsetUs);
    }

    @Override
    public final List<Cue> getCues(long timeUs) {
        CueTimeline timeline = this.timeline;
        timeline.getClass();
        return timeline.getCues(timeUs - this.offsetUs);
    }

    @Override
    public final long getTimeUs(int index) {
        CueTimeline timeline = this.timeline;
        timeline.getClass();
        return timeline.getTimeUs(index) + this.offsetUs;
    }

    @Override
    public final void clear() {
        super.clear();
        // Dropping the reference after the parent clear makes the buffer unusable for queries
        // until a new timeline is assigned.
        this.timeline = null;
    }
}
