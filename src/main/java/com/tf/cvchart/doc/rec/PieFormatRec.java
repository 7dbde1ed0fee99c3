package com.tf.cvchart.doc.rec;

/**
 * The PIEFORMAT record of a chart: how far a pie slice is pulled out, in percent of the radius.
 */
public class PieFormatRec implements Cloneable {

    /**
     * 0 leaves the slice in place, and 25 pulls it out by a quarter of the radius.
     */
    public short m_sDistance;

    public PieFormatRec() {
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
