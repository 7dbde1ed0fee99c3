package com.tf.cvchart.doc.rec;

/**
 * EndObject (future record) closing a wrapped block, kept as read to be written back.
 */
public final class WrapperEndRec implements Cloneable {

    public short recordID = 0;
    public short zeroField = 0;
    public short endID = 0;
    public short field2 = 0;
    public short field3 = 0;
    public short field4 = 0;

    @Override
    public Object clone() {
        try {
            WrapperEndRec copy = (WrapperEndRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
