package com.tf.cvchart.doc.rec;

/**
 * EndObject (future record) closing a block, kept as read to be written back.
 */
public final class SecondEndRec implements Cloneable {

    public short recordID = 0;
    public short zeroField = 0;
    public short endID = 0;
    public short field2 = 0;
    public short field3 = 0;
    public short field4 = 0;

    public void setEndID(short endID) {
        this.endID = endID;
    }

    @Override
    public Object clone() {
        try {
            SecondEndRec copy = (SecondEndRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
