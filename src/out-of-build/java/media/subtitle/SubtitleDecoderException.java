package media.subtitle;

import decoder.DecoderException;

/**
 * Raised when subtitle decoding fails; the two-argument form keeps the cause.
 */
public final class SubtitleDecoderException extends DecoderException {
    public SubtitleDecoderException(String str) {
        super(str);
    }

    public SubtitleDecoderException(String str, Throwable th) {
        super(str, th);
    }
}
