/*
 * Six short fields that start at zero and have no logic. clone copies all of them in one step
 * because each field is a primitive.
 */
package com.tf.cvchart.doc.rec;

/**
 * The end of a wrapped block of a chart.
 */
public class WrapperEndRec implements Cloneable {

    public short recordID;
    public short zeroField;
    public short endID;
    public short field2;
    public short field3;
    public short field4;

    public WrapperEndRec() {
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
