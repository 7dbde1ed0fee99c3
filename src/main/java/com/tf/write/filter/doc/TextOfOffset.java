package com.tf.write.filter.doc;

/**
 * A place in the text of a Word binary document: its offset in the WordDocument stream, the index
 * of the piece (PCD) of the piece table that holds it and its character position.
 */
public final class TextOfOffset {

    /** The offset in the WordDocument stream. */
    public int _offset;

    /** The index of the piece in the piece table. */
    public int _iPCD;

    /** The character position. */
    public int _cCh;

    /**
     * The stream offset, piece index and character position are stored as given; nothing checks
     * that they agree.
     */
    public TextOfOffset(int offset, int iPCD, int cCh) {
        _offset = offset;
        _iPCD = iPCD;
        _cCh = cCh;
    }

    public final String toString() {
        return "[offset=" + _offset + ", piece=" + _iPCD + ", cp=" + _cCh + "]";
    }
}
