package com.tf.cvcalc.doc;

import com.tf.drawing.IShape;

/**
 * CVCommentInfo class
 * 
 */
public final class CVComment {

    /** Comment을 유지하는 Cell의 Row */
    public int row;

    /** Comment을 유지하는 Cell의 Col */
    public short col;

    /** Comment 작성자 명 */
    public String author;

    /** text box sp id */
    public long objID = -1;

    public IShape shape;

    /**
     * Starts false until setDoNotHide is called.
     */
    public boolean doNotHide = false;

    public CVComment(long objID, int row, int col, String author) {
        this.row = row;
        // col is narrowed to short, so values above 32767 wrap.
        this.col = (short) col;
        this.author = author;
        this.objID = objID;
    }

    public CVComment(long id, int row, int col, String author, IShape shape) {
        this(id, row, col, author);
        ((CVAutoShape) shape).setCVComment(this);
        // shape must be a CVAutoShape; it is linked back to this comment before being stored.
        this.shape = shape;
    }

    @Override
    public final String toString() {
        return "(CVCommentInfo) " + row + "R" + col + "C " + author;
    }
    
    /**
     * Set doNotHide value
     * @param doNotHide
     */
    public final void setDoNotHide(boolean doNotHide) {
        this.doNotHide = doNotHide;
    }    
}
