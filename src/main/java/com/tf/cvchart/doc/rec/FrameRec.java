package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Frame record: the border type and sizing of a frame.
 */
public final class FrameRec implements Cloneable {

    /** Border type (0 plain, 4 with shadow). */
    public short type = 0;
    public boolean isAutoSize = true;
    public boolean isAutoPosition = true;

    public void setOptionFlag(short flag) {
        isAutoSize = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0001, 0);
        isAutoPosition = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0002, 1);
    }

    @Override
    public Object clone() {
        try {
            FrameRec copy = (FrameRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
