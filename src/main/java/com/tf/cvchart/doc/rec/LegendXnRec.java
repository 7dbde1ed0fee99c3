package com.tf.cvchart.doc.rec;

/**
 * LegendException record: a legend entry that is deleted or has its own format.
 */
public final class LegendXnRec implements Cloneable {

    public short m_sEntryIndex = 0;
    /** Options: bit 0 deleted, bit 1 has its own label. */
    public short m_grbit = 0;

    public void setLegendEntryIndex(short index) {
        m_sEntryIndex = index;
    }

    @Override
    public Object clone() {
        try {
            LegendXnRec copy = (LegendXnRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
