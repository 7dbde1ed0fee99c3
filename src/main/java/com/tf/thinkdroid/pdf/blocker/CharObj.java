package com.tf.thinkdroid.pdf.blocker;

import com.tf.thinkdroid.pdf.render.TextObj;

/**
 * One character of a page's text, linked to its neighbours in the word, with its box on the page
 * and its box in the reflowed layout.
 */
public final class CharObj {

    /**
     * Null until the blocker links the character into its word.
     */
    public CharObj nextChar = null, prevChar = null;

    /** bounding box (device coordinates) */
    public int xBegin, yBegin, xEnd, yEnd;
    /** reflow bounding box */
    public int reflowXBegin, reflowYBegin, reflowXEnd, reflowYEnd;
    public int baseline;

    public char unicodeValue;
    public char glyphValue;

    /** position of the character in the page's text */
    public int index;
    /** flag bits, e.g. 0x20 where an underline ends at this char */
    public int flags;

    /** the text object the character was drawn with */
    public TextObj textObj;

    /**
     * Only the page box, baseline, codes and text object are set here. The reflow box, index,
     * flags and links stay 0 or null until set.
     */
    public CharObj(int xBegin, int yBegin, int xEnd, int yEnd, int baseline, char unicodeValue, char glyphValue, TextObj textObj) {
        this.xBegin = xBegin;
        this.yBegin = yBegin;
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        this.baseline = baseline;
        this.unicodeValue = unicodeValue;
        this.glyphValue = glyphValue;
        this.textObj = textObj;
    }
}
