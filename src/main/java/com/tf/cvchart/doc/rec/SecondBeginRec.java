package com.tf.cvchart.doc.rec;

/**
 * The start of a block of future records of a chart (STARTBLOCK), with the kind of object it belongs to.
 */
public class SecondBeginRec implements Cloneable {

    /**
     * These are the raw fields as in the record; nothing here checks them.
     */
    public short recordID;
    public short zeroField;
    public short beginID;
    public short value;
    public short field3;
    public short field4;

    public SecondBeginRec() {
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
