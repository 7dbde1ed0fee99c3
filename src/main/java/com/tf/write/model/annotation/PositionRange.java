package com.tf.write.model.annotation;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Story;

/**
 * The range of an annotation in a story. The offsets are kept as plain ints until
 * {@link #updatePosition(Story)} turns them into positions that follow the edits of the story.
 */
public final class PositionRange {

    /**
     * -1 until setStoryID is called.
     */
    private int storyID = -1;
    private int startOffset;
    private int endOffset;
    private Position p0;
    private Position p1;

    public final int getStoryID() {
        return storyID;
    }

    public final void setStoryID(int storyID) {
        this.storyID = storyID;
    }

    public final int getStartOffset() {
        // A position, once made, follows the edits; until then the offset last set is returned.
        return p0 == null ? startOffset : p0.getOffset();
    }

    /** Sets the start offset; a position made before is dropped. */
    public final void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
        // With the position dropped the new offset counts; updatePosition has to run again for it
        // to follow edits.
        this.p0 = null;
    }

    public final int getEndOffset() {
        return p1 == null ? endOffset : p1.getOffset();
    }

    /** Sets the end offset; a position made before is dropped. */
    public final void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
        this.p1 = null;
    }

    /**
     * Makes positions for the offsets in <code>story</code>; if an offset is not in the story both
     * positions are dropped and the plain offsets are used.
     */
    public final void updatePosition(Story story) {
        if (story == null) {
            // With no story the plain offsets stay, and positions made earlier are kept.
            return;
        }
        try {
            p0 = story.createPosition(startOffset);
            p1 = story.createPosition(endOffset);
        } catch (BadLocationException e) {
            // Both are dropped even when only the end failed, so start and end always come from
            // the same source.
            p0 = p1 = null;
        }
    }

    public final String toString() {
        // e.g. "[3: 10, 25]" for story 3 from offset 10 to 25.
        return "[" + storyID + ": " + getStartOffset() + ", " + getEndOffset() + "]";
    }
}
