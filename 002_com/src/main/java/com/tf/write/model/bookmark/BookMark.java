/*
 * Holds one bookmark: its id, its annotation properties (name and type), the story it belongs to,
 * and its start and end. The ends are kept either as live Positions or, while those are null, as
 * plain offsets in tempP0 and tempP1. The offset getters and equals read whichever form is
 * present, so ranges report and compare the same way before and after positions exist.
 */
package com.tf.write.model.bookmark;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.properties.AnnotationProperties;

public final class BookMark {
    /**
     * Fallback start offset, read by getStartOffset while p0 is null; tempP1 plays the same role
     * for the end.
     */
    public transient int tempP0;
    public transient int tempP1;

    public int id;
    /**
     * Marked transient like the temp fields, so default Java serialization keeps only id,
     * annotation properties and story id.
     */
    public transient Position p0;
    public transient Position p1;

    public AnnotationProperties bookMarkAnnotProp;
    public int relevantStoryID;

    public BookMark(int bookMarkID) {
        id = bookMarkID;
    }

    /**
     * to prevent null exception, use this function
     */
    public final int getStartOffset() {
        return p0 == null ? tempP0 : p0.getOffset();
    }

    /**
     * to prevent null exception, use this function
     */
    public final int getEndOffset() {
        return p1 == null ? tempP1 : p1.getOffset();
    }

    /**
     * Creates a position in the content of the story this bookmark belongs to.
     */
    public final synchronized Position createPosition(int pos, Document mDoc) throws BadLocationException {
        // Looks up the story by relevantStoryID on every call, so that field must be set before
        // positions are created.
        return mDoc.getStory(this.relevantStoryID).content.createPosition(pos);
    }

    public final String toString() {
        return this.bookMarkAnnotProp != null ? this.bookMarkAnnotProp.getName() : "null";
    }

    /**
     * Equal only when id, annotation properties and both offsets all match; bookMarkAnnotProp must
     * be non-null on this object.
     */
    public final boolean equals(Object obj) {
        boolean ret = false;

        if (this == obj) {
            ret = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            ret = true;
            BookMark str = (BookMark) obj;

            if (this.id != str.id) {
                ret = false;
            } else if (!this.bookMarkAnnotProp.equals(str.bookMarkAnnotProp)) {
                ret = false;
            } else if (getStartOffset() != str.getStartOffset()) {
                ret = false;
            } else if (getEndOffset() != str.getEndOffset()) {
                ret = false;
            }
        }

        return ret;
    }

}
