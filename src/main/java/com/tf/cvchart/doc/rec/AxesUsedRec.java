package com.tf.cvchart.doc.rec;

/**
 * The AXESUSED record of a chart: how many axis groups the chart has.
 */
public class AxesUsedRec implements Cloneable {

    public short m_sNumAxes;

    public AxesUsedRec() {
        // Starts at 1, a chart with a single axis group.
        this.m_sNumAxes = 1;
    }

    public final void setAxesNumber(short count) {
        this.m_sNumAxes = count;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
