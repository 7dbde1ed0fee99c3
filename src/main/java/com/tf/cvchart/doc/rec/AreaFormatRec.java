package com.tf.cvchart.doc.rec;

/**
 * The AREAFORMAT record of a chart: the pattern and the foreground and background colors of an area. A pattern of 0 is no fill, 1 a solid fill.
 */
public class AreaFormatRec implements Cloneable {

    public int foreColor;
    public int backColor;
    public short pattern;
    public boolean isAuto;
    public boolean isNegative;
    public short foreColorIndex;
    public short backColorIndex;

    /**
     * White foreground (0xFFFFFF), black background (0), pattern 1 solid, foreground index 1,
     * background index 0, automatic, not negative.
     */
    public AreaFormatRec() {
        this(0xFFFFFF, 0, (short) 1, (short) 1, (short) 0, true, false);
    }

    public AreaFormatRec(int foreColor, int backColor, short pattern, short foreColorIndex, short backColorIndex, boolean isAuto, boolean isNegative) {
        this.foreColor = foreColor;
        this.backColor = backColor;
        this.pattern = pattern;
        this.foreColorIndex = foreColorIndex;
        this.backColorIndex = backColorIndex;
        this.isAuto = isAuto;
        this.isNegative = isNegative;
    }

    /** @return a solid automatic fill (white on black) */
    public static AreaFormatRec getDefaultAreaFormat() {
        return new AreaFormatRec();
    }

    /** @return the automatic area format */
    public static AreaFormatRec getAutomaticAreaFormat() {
        // Each call returns a new record, so a caller may change it without touching another
        // caller's.
        AreaFormatRec rec = new AreaFormatRec();
        rec.isAuto = true;
        return rec;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
