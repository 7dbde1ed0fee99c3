package com.tf.cvchart.doc.rec;

/**
 * A future record of a chart that keeps the automatic settings of a category axis.
 */
public class CategoryAxisAutoRec implements Cloneable {

    public short recordID;
    public short zeroField;
    public short field1;
    public short field2;
    public short field3;
    public short field4;

    /**
     * Every field is 0 until set; only field1 to field3 have setters, the rest are written through
     * the public fields.
     */
    public CategoryAxisAutoRec() {
    }

    public final void setField1(short value) {
        this.field1 = value;
    }

    public final void setField2(short value) {
        this.field2 = value;
    }

    public final void setField3(short value) {
        this.field3 = value;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
