/*
 * Failure type for subtitle decoding, built from a message alone or from a message with an
 * underlying cause.
 */
package media.subtitle;

import decoder.DecoderException;

public final class SubtitleDecoderException extends DecoderException {
    public SubtitleDecoderException(String message) {
        super(message);
    }

    public SubtitleDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
