/*
 * Decoder input buffer for subtitle samples that also carries a timestamp in microseconds, set by
 * its users.
 */
package media.subtitle;

import decoder.DecoderInputBuffer;

public class SubtitleInputBuffer extends DecoderInputBuffer {
    public long timeUs;

    public SubtitleInputBuffer() {
        super(1);
    }
}
