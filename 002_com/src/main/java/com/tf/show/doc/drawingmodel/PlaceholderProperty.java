/*
 * Holds a shape's placeholder type, size, index and orientation as shorts, narrowing every int
 * argument on construction or set. Value equality, a matching hash and a field-by-field clone let
 * instances be compared and copied independently.
 */
package com.tf.show.doc.drawingmodel;

public final class PlaceholderProperty implements Cloneable {

    /** placeholder 타입 */
    short type;

    /** 사이즈 */
    private short size;

    /** idx 값  */
    short idx;

    private short orient;

    /**
     * Orientation defaults to 0.
     */
    public PlaceholderProperty(int type, int size, int idx) {
        this(type, size, idx, 0);
    }

    public PlaceholderProperty(int type, int size, int idx, int orient) {
        // The short cast keeps only the low 16 bits, so an argument of 70000 is stored as 4464.
        this.type = (short)type;
        this.size = (short)size;
        this.idx = (short)idx;
        this.orient = (short)orient;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = (short)type;
    }

    public final int getSize() {
        return size;
    }

    public final int getIndex() {
        return idx;
    }

    public final void setIndex(int idx) {
        this.idx = (short)idx;
    }

    public final int getOrient() {
        return orient;
    }

    @Override
    public final boolean equals(Object obj) {
        // Object.equals returns true only for the same instance; otherwise, another
        // PlaceholderProperty is equal when all four fields match.
        boolean ret = super.equals(obj);

        if(!ret) {
            if(obj instanceof PlaceholderProperty) {
                PlaceholderProperty comp = (PlaceholderProperty)obj;

                ret = (type==comp.type) & (size==comp.size) & (idx==comp.idx) & (orient==comp.orient);
            }
        }

        return ret;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields equals compares, in a fixed order, so equal instances hash
        // alike.
        int retVal = 31+type;
        retVal = 31*retVal+size;
        retVal = 31*retVal+idx;
        retVal = 31*retVal+orient;
        return retVal;
    }

    @Override
    public final Object clone() {
        return new PlaceholderProperty(type, size, idx, orient);
    }

}
