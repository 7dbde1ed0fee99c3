/*
 * Stores a chart text's placement, colors and rotation in plain fields and unpacks its 16-bit
 * option word into separate booleans plus a 3-bit rotation type. Callers can change flags directly
 * and repack them with getOptionFlag when a word is needed. A second option word is kept whole,
 * and only its low four bits are read or written as the label placement. The constructors chain
 * down to the two-word one, which sets alignment and back mode before decoding.
 */
package com.tf.cvchart.doc.rec;

/**
 * The TEXT record of a chart: placement, colors, rotation and what a label shows.
 */
public class TextRec implements Cloneable {

    public byte horizonAlign;
    public byte verticalAlign;
    public short backMode;
    public int textColor;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean isAutoColor;
    public boolean isShownKey;
    public boolean isValueShown;
    public boolean isTextVertical;
    public boolean isTextAuto;
    public boolean isTextGenerated;
    public boolean isAutoTextDeleted;
    public boolean isAutoMode;
    public byte rotType;
    public boolean isPercentLabelShown;
    public boolean isPercentShown;
    public boolean isBubbleSizeShown;
    public boolean isLabelShown;
    public boolean isTextBgAuto;
    public short colorIndex;
    public short grbit2;
    public short rotation;

    public TextRec() {
        // 0x00B1 sets bits 0, 4, 5 and 7, which are automatic color, automatic text, generated
        // text and automatic mode, with rotation type 0.
        this((short) 0x00B1);
    }

    public TextRec(short grbit) {
        this(grbit, (short) 0);
    }

    public TextRec(short grbit, short grbit2) {
        this.horizonAlign = 2;
        this.verticalAlign = 2;
        this.backMode = 1;
        setOptionFlag(grbit);
        this.grbit2 = grbit2;
    }

    /** Sets the flags of the option word (the rotation type in bits 8 to 10). */
    public final void setOptionFlag(short grbit) {
        isAutoColor = (grbit & 0x0001) != 0;
        isShownKey = (grbit & 0x0002) != 0;
        isValueShown = (grbit & 0x0004) != 0;
        isTextVertical = (grbit & 0x0008) != 0;
        isTextAuto = (grbit & 0x0010) != 0;
        isTextGenerated = (grbit & 0x0020) != 0;
        isAutoTextDeleted = (grbit & 0x0040) != 0;
        isAutoMode = (grbit & 0x0080) != 0;
        // Bits 8 to 10 are shifted down and masked to 0..7, so grbit 0x0300 gives rotType 3. Bit
        // 15 is not read, and getOptionFlag always leaves it clear.
        rotType = (byte) ((grbit >> 8) & 0x07);
        isPercentLabelShown = (grbit & 0x0800) != 0;
        isPercentShown = (grbit & 0x1000) != 0;
        isBubbleSizeShown = (grbit & 0x2000) != 0;
        isLabelShown = (grbit & 0x4000) != 0;
    }

    /** @return the option word of the flags */
    public final short getOptionFlag() {
        int grbit = 0;
        grbit |= isAutoColor ? 0x0001 : 0;
        grbit |= isShownKey ? 0x0002 : 0;
        grbit |= isValueShown ? 0x0004 : 0;
        grbit |= isTextVertical ? 0x0008 : 0;
        grbit |= isTextAuto ? 0x0010 : 0;
        grbit |= isTextGenerated ? 0x0020 : 0;
        grbit |= isAutoTextDeleted ? 0x0040 : 0;
        grbit |= isAutoMode ? 0x0080 : 0;
        grbit |= (rotType & 0x07) << 8;
        grbit |= isPercentLabelShown ? 0x0800 : 0;
        grbit |= isPercentShown ? 0x1000 : 0;
        grbit |= isBubbleSizeShown ? 0x2000 : 0;
        grbit |= isLabelShown ? 0x4000 : 0;
        return (short) grbit;
    }

    /** Sets the data label placement (bits 0 to 3 of the second option word). */
    public final void setLabelPlacement(byte placement) {
        // Clears the low nibble and ORs in the placement's low four bits, so the higher bits
        // survive. For example, grbit2 0x0123 with placement 5 becomes 0x0125.
        grbit2 = (short) ((grbit2 & ~0x000F) | (placement & 0x0F));
    }

    public final byte getLabelPlacement() {
        return (byte) (grbit2 & 0x0F);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
