package com.tf.cvchart.doc.rec;

/**
 * The SCL record of a chart: the zoom as a fraction.
 */
public class SclRec implements Cloneable {

    public short m_sNumerator;
    public short m_sDenominator;

    public SclRec() {
        // 1/1 is a zoom of 100 percent.
        this.m_sNumerator = 1;
        this.m_sDenominator = 1;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
