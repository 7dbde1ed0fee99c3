package com.tf.cvchart.doc.rec;

/**
 * AxesUsed record: the number of axis groups (1 or 2).
 */
public final class AxesUsedRec implements Cloneable {

    public short m_sNumAxes = 1;

    public void setAxesNumber(short n) {
        m_sNumAxes = n;
    }

    @Override
    public Object clone() {
        try {
            AxesUsedRec copy = (AxesUsedRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
