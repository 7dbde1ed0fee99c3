package com.tf.cvchart.doc.rec;

/**
 * Scl record: the zoom of a chart window as a fraction.
 */
public final class SclRec implements Cloneable {

    public short m_sNumerator = 1;
    public short m_sDenominator = 1;

    @Override
    public Object clone() {
        try {
            SclRec copy = (SclRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
