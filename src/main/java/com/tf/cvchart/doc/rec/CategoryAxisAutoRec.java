package com.tf.cvchart.doc.rec;

/**
 * CatLab (future record) of a category axis: label alignment and offset, kept to be written back.
 */
public final class CategoryAxisAutoRec implements Cloneable {

    public short recordID = 0;
    public short zeroField = 0;
    public short field1 = 0;
    public short field2 = 0;
    public short field3 = 0;
    public short field4 = 0;

    public void setField1(short v) {
        field1 = v;
    }

    public void setField2(short v) {
        field2 = v;
    }

    public void setField3(short v) {
        field3 = v;
    }

    @Override
    public Object clone() {
        try {
            CategoryAxisAutoRec copy = (CategoryAxisAutoRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
