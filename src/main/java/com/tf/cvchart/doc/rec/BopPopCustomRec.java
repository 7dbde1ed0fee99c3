package com.tf.cvchart.doc.rec;

/**
 * BopPopCustom record: which slices of a pie go into the second pie or bar.
 */
public final class BopPopCustomRec implements Cloneable {

    public short sliceCount = 0;
    public byte[] pieSlices = new byte[0];

    public void setPieSliceCount(short count) {
        sliceCount = count;
    }

    public void setPieSliceArray(byte[] slices) {
        pieSlices = slices;
    }

    @Override
    public Object clone() {
        try {
            BopPopCustomRec copy = (BopPopCustomRec) super.clone();
            if (pieSlices != null) {
                copy.pieSlices = pieSlices.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
