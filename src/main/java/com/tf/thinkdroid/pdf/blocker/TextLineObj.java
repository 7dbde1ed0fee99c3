package com.tf.thinkdroid.pdf.blocker;

/**
 * One line of text: its words, its box, and the lines next to it.
 */
public final class TextLineObj {

    /**
     * Neighbours in the chain of lines. Null until linked.
     */
    public TextLineObj nextTextLine = null, prevTextLine = null;
    /** the nearest lines above and below, found when blocks are made */
    public TextLineObj aboveTextLine = null, belowTextLine = null;
    /**
     * Ends of the line's chain of words. Null until words are added.
     */
    public WordObj firstWord = null, lastWord = null;

    /** bounding box */
    public int xBegin, yBegin, xEnd, yEnd;
    public int baseline;
    /** layer (drawing order) number */
    public int layer;
    public int fontSize;
    /** text direction and writing mode */
    public char direction, wMode;
    /** true once the line was put in a block */
    public boolean bInBlock;

    /**
     * Links and word ends start null, and bInBlock starts false.
     */
    public TextLineObj(int xBegin, int yBegin, int xEnd, int yEnd, int baseline, int layer, int fontSize, char direction, char wMode) {
        this.xBegin = xBegin;
        this.yBegin = yBegin;
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        this.baseline = baseline;
        this.layer = layer;
        this.fontSize = fontSize;
        this.direction = direction;
        this.wMode = wMode;
    }
}
