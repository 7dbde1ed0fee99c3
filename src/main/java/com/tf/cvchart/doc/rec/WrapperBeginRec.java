/*
 * Plain holder of six 16-bit fields with no logic. clone makes a shallow copy, which copies
 * everything here because every field is a primitive.
 */
package com.tf.cvchart.doc.rec;

/**
 * The start of a wrapped block of a chart.
 */
public class WrapperBeginRec implements Cloneable {

    public short recordID;
    public short zeroField;
    public short beginID;
    public short field2;
    public short field3;
    public short field4;

    public WrapperBeginRec() {
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
