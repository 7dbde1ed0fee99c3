package com.tf.cvchart.doc.rec;

/**
 * A legend entry record of a chart: the entry (series or point) it formats and its options.
 */
public class LegendXnRec implements Cloneable {

    public short m_sEntryIndex;
    public short m_grbit;

    public LegendXnRec() {
    }

    /**
     * The entry index is stored as given; m_grbit starts at 0.
     */
    public final void setLegendEntryIndex(short index) {
        this.m_sEntryIndex = index;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
