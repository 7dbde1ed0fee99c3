package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CcObj;

/**
 * The fill of a cell: the background (fill) color, the pattern type and the pattern color, as
 * color indexes.
 */
public class FillPattern extends CcObj {

    /**
     * These fields are public and mutable, and hashCode reads them. Do not change them while this
     * object is a key in a hashed collection.
     */
    public byte m_btFillColor;
    public byte m_btPatternType;
    public byte m_btPatternColor;

    public FillPattern(byte fillColor, byte patternType, byte patternColor) {
        this.m_btFillColor = fillColor;
        this.m_btPatternType = patternType;
        this.m_btPatternColor = patternColor;
    }

    public final byte getFillColor() {
        return m_btFillColor;
    }

    public final void setFillColor(byte fillColor) {
        this.m_btFillColor = fillColor;
    }

    public final byte getPatternType() {
        return m_btPatternType;
    }

    public final void setPatternType(byte patternType) {
        this.m_btPatternType = patternType;
    }

    public final byte getPatternColor() {
        return m_btPatternColor;
    }

    public final void setPatternColor(byte patternColor) {
        this.m_btPatternColor = patternColor;
    }

    /** @return true if the other is a fill (or a cell format) with the same three values */
    public boolean equals(Object obj) {
        // instanceof lets a subclass, such as a cell format, compare equal on these three values
        // alone.
        if (!(obj instanceof FillPattern)) {
            return false;
        }
        FillPattern other = (FillPattern) obj;
        return m_btFillColor == other.m_btFillColor && m_btPatternType == other.m_btPatternType
                && m_btPatternColor == other.m_btPatternColor;
    }

    public int hashCode() {
        // Masking stops sign extension, so each byte takes its own 8 bits. Fill 0x0A, pattern 1,
        // color -1 give 0x0A01FF, and distinct triples never collide.
        return (m_btFillColor & 0xFF) << 16 | (m_btPatternType & 0xFF) << 8 | (m_btPatternColor & 0xFF);
    }
}
