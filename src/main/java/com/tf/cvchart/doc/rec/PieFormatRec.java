package com.tf.cvchart.doc.rec;

/**
 * PieFormat record: how far a pie slice is pulled out of the pie.
 */
public final class PieFormatRec implements Cloneable {

    /** Distance of the slice from the centre, in percent of the radius. */
    public short m_sDistance = 0;

    @Override
    public Object clone() {
        try {
            PieFormatRec copy = (PieFormatRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
