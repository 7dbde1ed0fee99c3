package com.tf.cvchart.doc.rec;

/**
 * Future record that wraps the parent of a data label, kept as read to be written back.
 */
public final class WrapperParentRec implements Cloneable {

    public short recordID = 0;
    public short zeroField = 0;
    public short field1 = 0;
    public short field2 = 0;
    public short field3 = 0;
    public short field4 = 0;

    @Override
    public Object clone() {
        try {
            WrapperParentRec copy = (WrapperParentRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
