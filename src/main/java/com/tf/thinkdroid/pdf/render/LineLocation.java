package com.tf.thinkdroid.pdf.render;

/**
 * type 0 is a reflowed text line, 1 a (part of a) graphics block.
 * The place of one line of text on a page (device coordinates), with the block it belongs to.
 */
public final class LineLocation {

    public int xBegin;
    public int yBegin;
    public int xEnd;
    public int yEnd;
    public int blockNumber;
    public int lineNumber;
    public int type;

    /**
     * The arguments put type before blockNumber and lineNumber, a different order from the fields.
     */
    public LineLocation(int xBegin, int yBegin, int xEnd, int yEnd, int type, int blockNumber, int lineNumber) {
        this.xBegin = xBegin;
        this.yBegin = yBegin;
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        this.blockNumber = blockNumber;
        this.lineNumber = lineNumber;
        this.type = type;
    }
}
