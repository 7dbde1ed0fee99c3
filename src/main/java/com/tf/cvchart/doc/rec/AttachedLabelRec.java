package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * AttachedLabel record: what the data labels of a point show.
 * Bits: 0 value, 1 percent, 2 category and percent, 4 category label, 5 bubble size, 6 series name.
 */
public final class AttachedLabelRec implements Cloneable {

    public short m_grbit = 0;

    /**
     * Shows or hides the value label.
     */
    public void setShowLabel(boolean b) {
        m_grbit = CVDocChartMathUtils.setMaskValue(m_grbit, (short) 0x0001, b);
    }

    @Override
    public Object clone() {
        try {
            AttachedLabelRec copy = (AttachedLabelRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
