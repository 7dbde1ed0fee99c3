/*
 * Bare record of six short fields, all zero after construction. clone turns a
 * CloneNotSupportedException into an InternalError, though a Cloneable class never raises it.
 */
package com.tf.cvchart.doc.rec;

/**
 * The parent of a wrapped block of a chart.
 */
public class WrapperParentRec implements Cloneable {

    public short recordID;
    public short zeroField;
    public short field1;
    public short field2;
    public short field3;
    public short field4;

    public WrapperParentRec() {
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
