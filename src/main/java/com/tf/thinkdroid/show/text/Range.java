package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.Position.Bias;
import com.tf.show.doc.text.StyledDocument;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;

/**
 * A caret or selection in a show text: the mark (where the selection was started) and the dot
 * (where the caret is), each with the side of its offset it leans to. The range is a selection
 * when the two differ.
 */
public class Range {

    /** The offset where the selection started. */
    public int mMark;

    /** The side of the mark's offset the mark leans to. */
    public Bias mMarkBias;

    /** The offset of the caret. */
    public int mDot;

    /** The side of the caret's offset the caret leans to. */
    public Bias mDotBias;

    public Range(int mark, Bias markBias, int dot, Bias dotBias) {
        this.mMark = mark;
        this.mMarkBias = markBias;
        this.mDot = dot;
        this.mDotBias = dotBias;
    }

    public int getStartOffset() {
        // Mark and dot can come in either order, so start and end do not depend on the selection's
        // direction.
        return Math.min(mMark, mDot);
    }

    public int getEndOffset() {
        return Math.max(mMark, mDot);
    }

    public int getLength() {
        return getEndOffset() - getStartOffset();
    }

    /** Whether the range covers text (mark and dot differ). */
    public boolean isSelection() {
        // The biases are ignored: equal offsets with different biases still make a caret.
        return mMark != mDot;
    }

    /**
     * Returns the range of the word at the caret, or null when the caret is not in a word.
     */
    public Range getWordRange(StyledDocument document) {
        if (document == null) {
            return null;
        }
        int start = ShowTextEditUtils.findWordStart(document, mDot);
        int end = ShowTextEditUtils.findWordEnd(document, mDot);
        // Null when no word start is found or the word would be empty.
        if (start < 0 || end <= start) {
            return null;
        }
        // The mark is at the word's start and the caret at its end, both leaning forward.
        return new Range(start, Position.Bias.Forward, end, Position.Bias.Forward);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Range)) {
            return false;
        }
        Range r = (Range) object;
        // Biases are compared by reference.
        return mMark == r.mMark && mDot == r.mDot && mMarkBias == r.mMarkBias && mDotBias == r.mDotBias;
    }

    @Override
    public int hashCode() {
        // Leaves the biases out, which stays consistent with equals; mark 3 and dot 7 hash to 100.
        return mMark * 31 + mDot;
    }

    @Override
    public String toString() {
        return "Range[mark=" + mMark + "(" + mMarkBias + "), dot=" + mDot + "(" + mDotBias + ")]";
    }
}
