/*
 * Decoder from subtitle input buffers to timeline outputs that can also be moved to a time in
 * microseconds.
 */
package media.subtitle;

import decoder.Decoder;

public interface SubtitleDecoder extends Decoder<SubtitleInputBuffer, SubtitleTimelineOutput, SubtitleDecoderException> {
    void seek(long timeUs);
}
