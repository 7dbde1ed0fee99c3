package com.tf.cvchart.doc.rec;

/**
 * The BOPPOPCUSTOM record of a chart: which slices of a bar or pie of pie go to the second plot.
 */
public class BopPopCustomRec implements Cloneable {

    public short sliceCount;
    public byte[] pieSlices;

    public BopPopCustomRec() {
    }

    /**
     * The count is not taken from the array; both setters must be called.
     */
    public final void setPieSliceCount(short count) {
        this.sliceCount = count;
    }

    public final void setPieSliceArray(byte[] slices) {
        this.pieSlices = slices;
    }

    /**
     * Shallow: the copy shares the slice array.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
