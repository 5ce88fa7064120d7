/*
 * Contract for parsers that turn a byte range into SubtitleEvents sent to a consumer, with
 * SeekOptions choosing where output starts. parseToTimeline runs parseInto with no seek, collects
 * every event into an immutable list through EventCollector, and wraps that list in an
 * EventListTimeline. Factory decides per Format whether a parser can be built.
 */
package media.subtitle;

import collect.ImmutableList;
import common.Consumer;
import format.Format;

public interface SubtitleParser {

    final class SeekOptions {

        /**
         * Unset time with earlier output disallowed, so parsing starts from the beginning and
         * nothing is wrapped round.
         */
        public static final SeekOptions NO_SEEK = new SeekOptions(-9223372036854775807L, false);

        public final boolean allowBeforeTime;

        public final long timeUs;

        public SeekOptions(long timeUs, boolean allowBeforeTime) {
            this.timeUs = timeUs;
            this.allowBeforeTime = allowBeforeTime;
        }
    }

    int getCueReplacementBehavior();

    void parseInto(byte[] data, int offset, int length, SeekOptions seekOptions, Consumer<SubtitleEvent> output);

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void reset() {
    }

    default CueTimeline parseToTimeline(byte[] data, int offset, int length) {
        ImmutableList.Builder builder = new ImmutableList.Builder();
        parseInto(data, offset, length, SeekOptions.NO_SEEK, new EventCollector(0, builder));
        return new EventListTimeline(builder.build());
    }

    public interface Factory {

        /**
         * Factory that supports no format; it still reports replacement behavior 1 for any format.
         */
        Factory NO_OP = new Factory() {
            @Override
            public final boolean supportsFormat(Format format) {
                return false;
            }
            @Override
            public final int getCueReplacementBehavior(Format format) {
                return 1;
            }
            @Override
            public final SubtitleParser create(Format format) {
                // Calling create on this factory always throws, whatever the format.
                throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
            }
        };
        boolean supportsFormat(Format format);
        int getCueReplacementBehavior(Format format);
        SubtitleParser create(Format format);
    }
}
