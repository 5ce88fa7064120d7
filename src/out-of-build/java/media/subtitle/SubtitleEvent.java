package media.subtitle;

import collect.ImmutableList;
import cue.Cue;

import java.util.List;

public final class SubtitleEvent {

    public final long durationUs;
    public final long endTimeUs;
    public final ImmutableList<Cue> cues;
    public final long timeUs;

    /**
     * Example: a start of 1,000,000 with a duration of 500,000 gives an end time of 1,500,000.
     */
    public SubtitleEvent(List<Cue> list, long timeUs, long durationUs) {
        // The end time stays unset (-9223372036854775807L) when the start time or the duration is unset.
        long endTimeUs = timeUs == -9223372036854775807L ? timeUs : durationUs == -9223372036854775807L ? durationUs : timeUs + durationUs;
        this.cues = ImmutableList.copyOf(list);
        this.timeUs = timeUs;
        this.durationUs = durationUs;
        this.endTimeUs = endTimeUs;
    }
}
