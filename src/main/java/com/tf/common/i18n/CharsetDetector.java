package com.tf.common.i18n;

import java.io.IOException;
import java.io.InputStream;

/**
 * Guesses the charset of a text from its bytes (the platform's ICU detector).
 */
public class CharsetDetector {

    private final android.icu.text.CharsetDetector peer = new android.icu.text.CharsetDetector();

    public CharsetDetector() {
    }

    public CharsetDetector setText(byte[] in) {
        peer.setText(in);
        return this;
    }

    /**
     * The stream must support mark; the bytes the detector samples are read and reset.
     */
    public CharsetDetector setText(InputStream in) throws IOException {
        // ICU marks and resets the stream to sample it; BufferedInputStream supplies mark for
        // streams without it.
        peer.setText(in.markSupported() ? in : new java.io.BufferedInputStream(in));
        return this;
    }

    /**
     * @return the best guess, or null if there is none
     */
    public CharsetMatch detect() {
        android.icu.text.CharsetMatch match = peer.detect();
        // A null result stays null, so callers can tell "no guess" apart from a guess of low
        // confidence.
        return (match == null) ? null : new CharsetMatch(match);
    }
}
