package com.tf.thinkdroid.pdf.blocker;

/**
 * A range of character indexes, start inclusive and end exclusive.
 */
public final class ObjRange {

    public int start;
    public int end;

    /**
     * Example: (3, 7) covers indexes 3 to 6, which is four characters.
     */
    public ObjRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
