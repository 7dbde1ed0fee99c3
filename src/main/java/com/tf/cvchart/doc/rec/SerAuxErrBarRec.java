package com.tf.cvchart.doc.rec;

/**
 * SerAuxErrBar record: an error bar.
 * Types: 1 x plus, 2 x minus, 3 y plus, 4 y minus. Sources: 1 percentage, 2 fixed, 3 std deviation, 4 custom, 5 std error.
 */
public final class SerAuxErrBarRec implements Cloneable {

    public byte m_btType = 3;
    public byte m_btValueSource = 2;
    /** Whether the bar ends in a T. */
    public boolean m_bIsTshaped = true;
    /** The value, for the percentage, fixed and deviation sources. */
    public double m_dValueNumber = 1;
    /** Number of custom values. */
    public short m_sCustom = 0;

    public void setErrorBarType(byte type) {
        m_btType = type;
    }

    public void setValueSource(byte source) {
        m_btValueSource = source;
    }

    public void setTShaped(boolean b) {
        m_bIsTshaped = b;
    }

    public void setValueNumber(double value) {
        m_dValueNumber = value;
    }

    public void setCustomNumber(short custom) {
        m_sCustom = custom;
    }

    @Override
    public Object clone() {
        try {
            SerAuxErrBarRec copy = (SerAuxErrBarRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
