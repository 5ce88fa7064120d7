package media.subtitle;

import common.Consumer;

import java.util.List;

public final class SubtitleEvents {

    /**
     * Covers event time i up to event time i + 1. Empty cues and non-positive spans are skipped.
     * At the last index the cues must be empty, or IllegalStateException is thrown.
     */
    public static void emitSegment(CueTimeline cueTimeline, int i, Consumer<SubtitleEvent> output) {
        long startTimeUs = cueTimeline.getTimeUs(i);
        List cues = cueTimeline.getCues(startTimeUs);
        if (cues.isEmpty()) {
            return;
        }
        if (i != cueTimeline.getEventTimeCount() - 1) {
            long timeUs = cueTimeline.getTimeUs(i + 1) - cueTimeline.getTimeUs(i);
            if (timeUs > 0) {
                output.accept(new SubtitleEvent(cues, startTimeUs, timeUs));
                return;
            }
            return;
        }
        throw new IllegalStateException();
    }

    public static void emitFrom(CueTimeline cueTimeline, SubtitleParser.SeekOptions seekOptions, Consumer<SubtitleEvent> output) {
        // Set when the segment containing the seek time was split at that time.
        boolean splitSegment;
        int i;
        int i1 = 0;
        long j = seekOptions.timeUs;
        if (j == -9223372036854775807L) {
            i = 0;
        } else {
            i = cueTimeline.getIndexForTime(j);
            // A result of -1 is treated as past the last event time.
            if (i == -1) {
                i = cueTimeline.getEventTimeCount();
            }
            // A segment starting exactly at the seek time is emitted whole, not split.
            if (i <= 0 || cueTimeline.getTimeUs(i - 1) != j) {
            } else {
                i--;
            }
        }
        if (seekOptions.timeUs == -9223372036854775807L || i >= cueTimeline.getEventTimeCount()) {
            splitSegment = false;
        } else {
            List cues = cueTimeline.getCues(seekOptions.timeUs);
            long timeUs = cueTimeline.getTimeUs(i);
            // A seek to 3,000 before an event time of 5,000 first emits 3,000 to 5,000, a duration
            // of 2,000.
            if (!cues.isEmpty() && seekOptions.timeUs < timeUs) {
                output.accept(new SubtitleEvent(cues, seekOptions.timeUs, timeUs - seekOptions.timeUs));
                splitSegment = true;
            } else {
                splitSegment = false;
            }
        }
        int i2 = i;
        while (i2 < cueTimeline.getEventTimeCount()) {
            emitSegment(cueTimeline, i2, output);
            i2 += 1;
        }
        // Earlier segments come after the later ones, so the output is not in time order.
        if (seekOptions.allowBeforeTime) {
            // The split segment is not emitted whole here; only its part before the seek time is
            // emitted, below.
            int i3 = splitSegment ? i - 1 : i;
            while (i1 < i3) {
                emitSegment(cueTimeline, i1, output);
                i1 += 1;
            }
            if (splitSegment) {
                output.accept(new SubtitleEvent(cueTimeline.getCues(seekOptions.timeUs), cueTimeline.getTimeUs(i3), seekOptions.timeUs - cueTimeline.getTimeUs(i3)));
            }
        }
    }
}
