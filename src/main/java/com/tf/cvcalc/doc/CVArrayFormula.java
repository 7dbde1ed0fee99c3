package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVRange;

/**
 * An array formula: one formula whose result fills a range. The option byte keeps the flags of
 * the file's ARRAY record (bit 0 always recalculated).
 */
public class CVArrayFormula extends AbstractFormula {

    protected byte m_btOption;

    public CVArrayFormula(CVRange range, byte[] formula, byte option) {
        super(range, formula);
        this.m_btOption = option;
    }

    public final byte getOption() {
        return m_btOption;
    }

    public final void setOption(byte option) {
        this.m_btOption = option;
    }

    /** Whether the formula is recalculated whenever anything changes (bit 0 of the options). */
    public final boolean isAlwaysCalc() {
        return (m_btOption & 0x01) != 0;
    }

    public final void setAlwaysCalc(boolean alwaysCalc) {
        // Only bit 0 changes. With it on, 0x02 becomes 0x03; with it off, 0x03 becomes 0x02. The
        // int result is cast back to a byte.
        m_btOption = (byte) (alwaysCalc ? m_btOption | 0x01 : m_btOption & ~0x01);
    }

    public Object clone() {
        byte[] formula = null;
        if (m_btayFormula != null) {
            // The token bytes are copied and a new object is built, so the clone shares no token
            // array with this one.
            formula = new byte[m_btayFormula.length];
            System.arraycopy(m_btayFormula, 0, formula, 0, m_btayFormula.length);
        }
        return new CVArrayFormula(m_RefRng.clone(), formula, m_btOption);
    }
}
