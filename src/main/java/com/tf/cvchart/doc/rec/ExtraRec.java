package com.tf.cvchart.doc.rec;

/**
 * Extra properties of a chart group that the file keeps outside its records: the group type and whether a pie or doughnut is drawn as a circle.
 */
public class ExtraRec implements Cloneable {

    public byte m_bType;
    public boolean m_isCircular;

    public ExtraRec() {
        // A pie or doughnut is drawn as a circle unless this is cleared; m_bType starts at 0.
        this.m_isCircular = true;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
