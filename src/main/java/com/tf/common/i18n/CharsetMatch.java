package com.tf.common.i18n;

/**
 * A guess of the charset of a text.
 */
public class CharsetMatch {

    private final String name;

    private final int confidence;

    /**
     * The name and confidence are read once here, so this match keeps no ICU object.
     */
    CharsetMatch(android.icu.text.CharsetMatch match) {
        this.name = match.getName();
        this.confidence = match.getConfidence();
    }

    /**
     * @return the name of the charset
     */
    public String getName() {
        return name;
    }

    /**
     * @return how sure the guess is, from 0 to 100
     */
    public int getConfidence() {
        return confidence;
    }
}
