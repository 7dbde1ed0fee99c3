package com.tf.cvchart.doc.rec;

/**
 * Future record header (record id and zero field) kept as read.
 */
public final class WrapperRec implements Cloneable {

    public short recordID = 0;
    public short zeroField = 0;

    @Override
    public Object clone() {
        try {
            WrapperRec copy = (WrapperRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
