/*
 * Query contract mapping event-time indices and microsecond times to lists of cues.
 */
package media.subtitle;

import cue.Cue;

import java.util.List;

public interface CueTimeline {
    int getEventTimeCount();

    int getIndexForTime(long timeUs);

    List<Cue> getCues(long timeUs);

    long getTimeUs(int index);
}
