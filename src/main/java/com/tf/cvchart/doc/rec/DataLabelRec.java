package com.tf.cvchart.doc.rec;

/**
 * A data label record of a chart (a future record) with its raw fields.
 */
public class DataLabelRec implements Cloneable {

    public short recordID;
    public short zeroField;
    public short field1;
    public short field2;
    public short field3;
    public short field4;
    public short field5;
    public short field6;
    public short field7;
    public short field8;

    public DataLabelRec() {
    }


    /**
     * All fields are primitives, so this shallow clone is a full independent copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
