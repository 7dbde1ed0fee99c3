package com.tf.cvchart.doc.rec;

/**
 * DataLabExt (future record) of a data label, kept as read to be written back.
 */
public final class DataLabelRec implements Cloneable {

    public short recordID = 0;
    public short zeroField = 0;
    public short field1 = 0;
    public short field2 = 0;
    public short field3 = 0;
    public short field4 = 0;
    public short field5 = 0;
    public short field6 = 0;
    public short field7 = 0;
    public short field8 = 0;

    @Override
    public Object clone() {
        try {
            DataLabelRec copy = (DataLabelRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
