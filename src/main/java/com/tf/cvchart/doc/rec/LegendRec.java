package com.tf.cvchart.doc.rec;

/**
 * The LEGEND record of a chart: position and size of the legend, its place (0 bottom, 1 corner, 2 top, 3 right, 4 left, 7 not docked), spacing and options.
 */
public class LegendRec implements Cloneable {

    public int m_nX;
    public int m_nY;
    public int m_nWidth;
    public int m_nHeight;
    public byte m_btPosition;
    public byte m_btSpacing;
    public short m_grbit;

    public LegendRec() {
        // The legend is docked right with spacing 1 by default. The option word is 0x000F, with
        // the vertical bit 0x0010 clear.
        this.m_btPosition = 3;
        this.m_btSpacing = 1;
        this.m_grbit = 0x000F;
    }

    /** Sets the vertical (one column) layout flag. */
    public final void setLegendVertical(boolean vertical) {
        // Changes only bit 0x0010; the other option bits stay.
        m_grbit = (short) (vertical ? (m_grbit | 0x0010) : (m_grbit & ~0x0010));
    }

    public final boolean isLegendVertical() {
        return (m_grbit & 0x0010) != 0;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
