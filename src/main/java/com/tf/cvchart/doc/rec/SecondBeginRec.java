package com.tf.cvchart.doc.rec;

/**
 * StartObject (future record) opening a block, kept as read to be written back.
 */
public final class SecondBeginRec implements Cloneable {

    public short recordID = 0;
    public short zeroField = 0;
    public short beginID = 0;
    public short value = 0;
    public short field3 = 0;
    public short field4 = 0;

    @Override
    public Object clone() {
        try {
            SecondBeginRec copy = (SecondBeginRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
