package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Tick record: tick marks and tick labels of an axis.
 * Tick types: 0 none, 1 inside, 2 outside, 3 cross. Label position: 0 none, 1 low, 2 high, 3 next to axis.
 */
public final class TickRec implements Cloneable {

    /** Major tick mark type. */
    public byte majorType = 2;
    /** Minor tick mark type. */
    public byte minorType = 0;
    /** Position of the tick labels. */
    public byte labelPosition = 3;
    /** Background mode (1 transparent, 2 opaque). */
    public byte backMode = 1;
    /** RGB colour of the labels. */
    public int labelColor = 0;
    public boolean isTextColorAuto = true;
    public boolean isTextBackgroundAuto = true;
    public boolean isLabelRotationAuto = false;
    /** Rotation type of the labels. */
    public byte labelRotationType = 0;
    /** Palette index of the label colour. */
    public short colorIndex = 77;
    /** Rotation of the labels in degrees. */
    public short rotation = 0;

    public TickRec() {
    }

    public TickRec(byte majorType, byte minorType, byte labelPosition) {
        this.majorType = majorType;
        this.minorType = minorType;
        this.labelPosition = labelPosition;
    }

    /**
     * The option word of the record built from the flags.
     */
    public short getOptionFlag() {
        short flag = 0;
        flag = CVDocChartMathUtils.setMaskValue(flag, (short) 0x0001, isTextColorAuto);
        flag = CVDocChartMathUtils.setMaskValue(flag, (short) 0x0002, isTextBackgroundAuto);
        flag = (short) (flag | ((labelRotationType & 0x07) << 2));
        flag = CVDocChartMathUtils.setMaskValue(flag, (short) 0x0020, isLabelRotationAuto);
        return flag;
    }

    @Override
    public Object clone() {
        try {
            TickRec copy = (TickRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
