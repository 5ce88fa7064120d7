/*
 * Turns a CueTimeline into SubtitleEvents, one per span between consecutive event times, and
 * pushes each event to a consumer. emitFrom begins at the event the seek time resolves to, splits
 * the span that contains the seek time, and walks forward to the end. When earlier output is
 * allowed, it then emits the spans before the seek point last. emitSegment does the per-span work
 * for both passes.
 */
package media.subtitle;

import common.Consumer;

import java.util.List;

public final class SubtitleEvents {

    /**
     * Covers event time index up to event time index + 1. Empty cues and non-positive spans are skipped.
     * At the last index the cues must be empty, or IllegalStateException is thrown.
     */
    public static void emitSegment(CueTimeline cueTimeline, int index, Consumer<SubtitleEvent> output) {
        long startTimeUs = cueTimeline.getTimeUs(index);
        List cues = cueTimeline.getCues(startTimeUs);
        if (cues.isEmpty()) {
            return;
        }
        if (index != cueTimeline.getEventTimeCount() - 1) {
            // Example: for times [0, 1000, 1000], index 0 emits an event at 0 lasting 1000, and
            // index 1 has duration 0 and emits nothing.
            long durationUs = cueTimeline.getTimeUs(index + 1) - cueTimeline.getTimeUs(index);
            if (durationUs > 0) {
                output.accept(new SubtitleEvent(cues, startTimeUs, durationUs));
                return;
            }
            return;
        }
        throw new IllegalStateException();
    }

    public static void emitFrom(CueTimeline cueTimeline, SubtitleParser.SeekOptions seekOptions, Consumer<SubtitleEvent> output) {
        // Set when the segment containing the seek time was split at that time.
        boolean splitSegment;
        int startIndex;
        int earlierIndex = 0;
        long seekTimeUs = seekOptions.timeUs;
        // With no seek time, emission starts at index 0 and nothing is split or emitted
        // afterwards.
        if (seekTimeUs == -9223372036854775807L) {
            startIndex = 0;
        } else {
            startIndex = cueTimeline.getIndexForTime(seekTimeUs);
            // -1 counts as past the end: the forward pass emits nothing, so only the earlier pass
            // can produce events.
            if (startIndex == -1) {
                startIndex = cueTimeline.getEventTimeCount();
            }
            // If the previous event time equals the seek time exactly, start from that event and
            // skip the split; for times [0, 500, 900] and seek 500, a lookup result of 2 becomes
            // 1.
            if (startIndex <= 0 || cueTimeline.getTimeUs(startIndex - 1) != seekTimeUs) {
            } else {
                startIndex--;
            }
        }
        if (seekOptions.timeUs == -9223372036854775807L || startIndex >= cueTimeline.getEventTimeCount()) {
            splitSegment = false;
        } else {
            List cues = cueTimeline.getCues(seekOptions.timeUs);
            long eventTimeUs = cueTimeline.getTimeUs(startIndex);
            // Emits the partial span from the seek time up to the next event time, using the cues
            // at the seek time; for seek 700 with the next event at 900, this is an event at 700
            // lasting 200.
            if (!cues.isEmpty() && seekOptions.timeUs < eventTimeUs) {
                output.accept(new SubtitleEvent(cues, seekOptions.timeUs, eventTimeUs - seekOptions.timeUs));
                splitSegment = true;
            } else {
                splitSegment = false;
            }
        }
        int index = startIndex;
        while (index < cueTimeline.getEventTimeCount()) {
            emitSegment(cueTimeline, index, output);
            index += 1;
        }
        // Earlier spans are emitted after the later ones, so in this mode consumers receive events
        // out of time order.
        if (seekOptions.allowBeforeTime) {
            // When split, the segment just before startIndex is replaced by the truncated event
            // below, so the loop stops one short.
            int endIndex = splitSegment ? startIndex - 1 : startIndex;
            while (earlierIndex < endIndex) {
                emitSegment(cueTimeline, earlierIndex, output);
                earlierIndex += 1;
            }
            if (splitSegment) {
                // Emits the remainder of the split segment up to the seek time; for times [0, 500,
                // 900], seek 700 and a lookup result of 2, the loop emits index 0 and this line
                // emits 500 to 700, duration 200.
                output.accept(new SubtitleEvent(cueTimeline.getCues(seekOptions.timeUs), cueTimeline.getTimeUs(endIndex), seekOptions.timeUs - cueTimeline.getTimeUs(endIndex)));
            }
        }
    }
}
