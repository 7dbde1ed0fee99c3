package com.tf.cvchart.doc.rec;

/**
 * The end of a block of future records of a chart (ENDBLOCK).
 */
public class SecondEndRec implements Cloneable {

    public short recordID;
    public short zeroField;
    public short endID;
    public short field2;
    public short field3;
    public short field4;

    public SecondEndRec() {
    }

    /**
     * endID is stored as given; nothing checks it against a SecondBeginRec.
     */
    public final void setEndID(short endID) {
        this.endID = endID;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
