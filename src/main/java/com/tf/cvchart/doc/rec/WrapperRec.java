package com.tf.cvchart.doc.rec;

/**
 * A wrapped sub record of a chart (a future record that holds an older record).
 */
public class WrapperRec implements Cloneable {

    public short recordID;
    public short zeroField;

    public WrapperRec() {
    }


    /**
     * Both fields are primitives, so this shallow copy is a full copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
