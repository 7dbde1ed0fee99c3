package com.tf.cvchart.doc.rec;

/**
 * The SERAUXERRBAR record of a chart: an error bar of a series (type 1 x+, 2 x-, 3 y+, 4 y-), how its size is given (1 percent, 2 fixed, 3 standard deviation, 4 custom, 5 standard error), whether it has end caps, and its value.
 */
public class SerAuxErrBarRec implements Cloneable {

    public byte m_btType;
    public byte m_btValueSource;
    public boolean m_bIsTshaped;
    public short m_sCustom;
    public double m_dValueNumber;

    public SerAuxErrBarRec() {
        // The default is a y+ bar of one standard deviation (value 1.0) with end caps.
        this.m_btType = 3;
        this.m_btValueSource = 3;
        this.m_bIsTshaped = true;
        this.m_dValueNumber = 1.0;
    }

    public final void setErrorBarType(byte type) {
        this.m_btType = type;
    }

    public final void setValueSource(byte source) {
        this.m_btValueSource = source;
    }

    public final void setTShaped(boolean tShaped) {
        this.m_bIsTshaped = tShaped;
    }

    public final void setValueNumber(double value) {
        this.m_dValueNumber = value;
    }

    /**
     * m_sCustom holds the count as given; it starts at 0.
     */
    public final void setCustomNumber(short count) {
        this.m_sCustom = count;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
