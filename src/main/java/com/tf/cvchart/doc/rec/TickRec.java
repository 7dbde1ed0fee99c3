package com.tf.cvchart.doc.rec;

/**
 * The TICK record of a chart: the tick marks (0 none, 1 inside, 2 outside, 3 cross) and the label position (0 none, 1 low, 2 high, 3 next to the axis) of an axis.
 */
public class TickRec implements Cloneable {

    public byte majorType;
    public byte minorType;
    public byte labelPosition;
    public byte backMode;
    public int labelColor;
    public boolean isTextColorAuto;
    public boolean isTextBackgroundAuto;
    public boolean isLabelRotationAuto;
    public byte labelRotationType;
    public short colorIndex;
    public short rotation;

    public TickRec() {
        // By default major ticks are outside, there are no minor ticks, labels sit next to the
        // axis, and text color and background are automatic.
        this((byte) 2, (byte) 0, (byte) 3);
    }

    public TickRec(byte majorType, byte minorType, byte labelPosition) {
        this.majorType = majorType;
        this.minorType = minorType;
        this.labelPosition = labelPosition;
        this.backMode = 1;
        this.isTextColorAuto = true;
        this.isTextBackgroundAuto = true;
    }

    /** @return the option word: automatic color, automatic background, rotation type, automatic rotation */
    public final short getOptionFlag() {
        int grbit = 0;
        grbit |= isTextColorAuto ? 0x0001 : 0;
        grbit |= isTextBackgroundAuto ? 0x0002 : 0;
        // The rotation type sits in bits 2 to 4, masked to 3 bits. With both auto flags set and
        // type 3, the word is 0x000F.
        grbit |= (labelRotationType & 0x07) << 2;
        grbit |= isLabelRotationAuto ? 0x0020 : 0;
        return (short) grbit;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
