package com.tf.write.model;

/**
 * The story of a text box. It knows the shape it belongs to and the place of its anchor in the story
 * that holds the shape: while reading the offset is kept as a plain int (tempP) and turned into a
 * position that follows the edits by {@link #updatePosition()}.
 */
public final class TextboxStory extends Story {

    /**
     * The anchor offset as read; getAnchorOffset uses it only while p is null.
     */
    public transient int tempP;
    public transient Position p;

    /** The id of the story that holds the anchor of the text box. */
    public int relevantStoryID;

    /** The id of the shape whose text this is. */
    public long mParentShapeId;

    TextboxStory(XML m, Document doc, int id) {
        super(m, doc, id);
    }

    /** The offset of the anchor; the stored offset while there is no position. */
    public final int getAnchorOffset() {
        // Once updatePosition made a position, the anchor follows the edits; before that the
        // offset read is returned.
        return p == null ? tempP : p.getOffset();
    }

    /** Turns the stored anchor offset into a position; an invalid offset leaves none. */
    public final void updatePosition() {
        try {
            Document document = this.document;
            Story relevant = document.getStory(relevantStoryID);
            // Without the anchor story no position is made, and getAnchorOffset falls back to
            // tempP.
            p = relevant == null ? null : relevant.content.createPosition(tempP);
        } catch (BadLocationException e) {
            // An offset outside the story gives the same fallback to tempP.
            p = null;
        }
    }
}
