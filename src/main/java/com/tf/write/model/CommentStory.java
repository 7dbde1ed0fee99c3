package com.tf.write.model;

import com.tf.write.model.properties.AnnotationProperties;

/**
 * The story of a comment. Besides its own text it knows the range of the story it comments on:
 * while reading, the offsets are kept as plain ints (tempP0/tempP1) and turned into positions that
 * follow the edits by {@link #updatePosition()}.
 */
public final class CommentStory extends Story {

    /**
     * Transient: only the fields set while reading hold the range; p0 and p1 are made again by
     * updatePosition.
     */
    public transient int tempP0;
    public transient int tempP1;
    public transient Position p0;
    public transient Position p1;

    /** The annotation properties of the comment: author, initials, date. */
    public AnnotationProperties commentAnnotProp;

    /** The id of the story the comment is made on. */
    public int relevantStoryID;

    CommentStory(XML m, Document doc, int id) {
        super(m, doc, id);
    }

    /** The start of the commented range; the stored offset while there is no position. */
    public final int getStartOffset() {
        return p0 == null ? tempP0 : p0.getOffset();
    }

    /** The end of the commented range; the stored offset while there is no position. */
    public final int getEndOffset() {
        return p1 == null ? tempP1 : p1.getOffset();
    }

    /**
     * Turns the stored offsets into positions in the commented story. If either offset is invalid,
     * both positions are cleared.
     */
    public final void updatePosition() {
        try {
            // If the second offset fails, the first position is dropped too, so both ends fall
            // back to the stored offsets together.
            p0 = createRelevantPosition(tempP0);
            p1 = createRelevantPosition(tempP1);
        } catch (BadLocationException e) {
            p0 = p1 = null;
        }
    }

    /**
     * The offset is checked against the content of the commented story, not of this one.
     */
    private synchronized Position createRelevantPosition(int offset) throws BadLocationException {
        Document document = this.document;
        return document.getStory(relevantStoryID).content.createPosition(offset);
    }
}
