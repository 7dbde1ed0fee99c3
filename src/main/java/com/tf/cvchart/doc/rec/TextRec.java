package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Text record: position, alignment, colour and options of a chart text.
 */
public final class TextRec implements Cloneable {

    /** Horizontal alignment (1 left, 2 centre, 3 right, 4 justify). */
    public byte horizonAlign = 2;
    /** Vertical alignment (1 top, 2 centre, 3 bottom, 4 justify). */
    public byte verticalAlign = 2;
    /** Background mode (1 transparent, 2 opaque). */
    public short backMode = 1;
    /** RGB colour of the text. */
    public int textColor = 0;
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    /** bit 0 */
    public boolean isAutoColor = true;
    /** bit 1 */
    public boolean isShownKey = false;
    /** bit 2 */
    public boolean isValueShown = false;
    /** bit 3 */
    public boolean isTextVertical = false;
    /** bit 4 */
    public boolean isTextAuto = true;
    /** bit 5 */
    public boolean isTextGenerated = false;
    /** bit 6 */
    public boolean isAutoTextDeleted = false;
    /** bit 7 */
    public boolean isTextBgAuto = true;
    /** Rotation type, bits 8 to 10. */
    public byte rotType = 0;
    /** bit 11 */
    public boolean isAutoMode = false;
    /** bit 12 */
    public boolean isPercentShown = false;
    /** bit 13 */
    public boolean isBubbleSizeShown = false;
    /** bit 14 */
    public boolean isLabelShown = false;
    /** Palette index of the text colour. */
    public short colorIndex = 77;
    /** Second option word (label placement, reading order). */
    public short grbit2 = 0;
    /** Rotation of the text in degrees. */
    public short rotation = 0;

    public TextRec() {
    }

    public TextRec(short optionFlag) {
        setOptionFlag(optionFlag);
    }

    public TextRec(short optionFlag, short grbit2) {
        setOptionFlag(optionFlag);
        this.grbit2 = grbit2;
    }

    /**
     * Sets the option flags from the option word of the record.
     */
    public void setOptionFlag(short flag) {
        isAutoColor = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0001, 0);
        isShownKey = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0002, 1);
        isValueShown = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0004, 2);
        isTextVertical = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0008, 3);
        isTextAuto = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0010, 4);
        isTextGenerated = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0020, 5);
        isAutoTextDeleted = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0040, 6);
        isTextBgAuto = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0080, 7);
        rotType = (byte) ((flag >> 8) & 0x07);
        isAutoMode = CVDocChartMathUtils.isMaskValue(flag, (short) 0x0800, 11);
        isPercentShown = CVDocChartMathUtils.isMaskValue(flag, (short) 0x1000, 12);
        isBubbleSizeShown = CVDocChartMathUtils.isMaskValue(flag, (short) 0x2000, 13);
        isLabelShown = CVDocChartMathUtils.isMaskValue(flag, (short) 0x4000, 14);
    }

    @Override
    public Object clone() {
        try {
            TextRec copy = (TextRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
