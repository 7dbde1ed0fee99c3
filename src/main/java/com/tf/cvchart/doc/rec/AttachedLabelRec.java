package com.tf.cvchart.doc.rec;

/**
 * The ATTACHEDLABEL record of a chart: what a data label shows (bit 0 value, 1 percent, 2 label and percent, 4 category, 5 bubble size).
 */
public class AttachedLabelRec implements Cloneable {

    public short m_grbit;

    /**
     * Starts with no bits set, so a new label shows nothing.
     */
    public AttachedLabelRec() {
    }

    private void setBit(int mask, boolean on) {
        // Only the masked bit changes: 0x0011 with setShowValue(false) becomes 0x0010.
        m_grbit = (short) (on ? (m_grbit | mask) : (m_grbit & ~mask));
    }

    public final void setShowValue(boolean show) {
        setBit(0x0001, show);
    }

    public final void setShowPercent(boolean show) {
        setBit(0x0002, show);
    }

    public final void setShowLabel(boolean show) {
        setBit(0x0010, show);
    }

    public final void setShowBubbleSize(boolean show) {
        setBit(0x0020, show);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
