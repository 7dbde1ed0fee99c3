package com.tf.cvchart.doc.rec;

/**
 * DropBar record: the gap of up or down bars, in percent.
 */
public final class DropBarRec implements Cloneable {

    public short m_sGap = 150;

    @Override
    public Object clone() {
        try {
            DropBarRec copy = (DropBarRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
