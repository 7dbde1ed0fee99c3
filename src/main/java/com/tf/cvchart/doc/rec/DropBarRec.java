package com.tf.cvchart.doc.rec;

/**
 * The DROPBAR record of a chart: the gap between up-down bars, in percent of their width.
 */
public class DropBarRec implements Cloneable {

    public short m_sGap;

    public DropBarRec() {
        // A gap of 150 is one and a half bar widths.
        this.m_sGap = 150;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
