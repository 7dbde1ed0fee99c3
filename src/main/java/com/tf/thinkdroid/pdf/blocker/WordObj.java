package com.tf.thinkdroid.pdf.blocker;

/**
 * A run of characters without a gap, linked to the other words of its text line.
 */
public final class WordObj {

    public WordObj nextWord = null, prevWord = null;
    /**
     * Ends of the word's chain of characters. Null until set.
     */
    public CharObj firstChar = null, lastChar = null;

    /** bounding box */
    public int xBegin, yBegin, xEnd, yEnd;
    public int baseline;
    public int fontSize;

    /**
     * Word and character links start null and are set by the caller.
     */
    public WordObj(int xBegin, int yBegin, int xEnd, int yEnd, int baseline, int fontSize) {
        this.xBegin = xBegin;
        this.yBegin = yBegin;
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        this.baseline = baseline;
        this.fontSize = fontSize;
    }
}
