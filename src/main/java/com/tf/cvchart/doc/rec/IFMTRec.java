package com.tf.cvchart.doc.rec;

/**
 * IFmt record: the number format of an axis.
 */
public final class IFMTRec implements Cloneable {

    public short m_sNumberFormatIndex = 0;

    public IFMTRec() {
    }

    public IFMTRec(short index) {
        m_sNumberFormatIndex = index;
    }

    @Override
    public Object clone() {
        try {
            IFMTRec copy = (IFMTRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
