package com.tf.cvchart.doc.rec;

/**
 * The MARKERFORMAT record of a chart: the type (0 none, 1 square, 2 diamond, 3 triangle, 4 X, 5 star, 6 Dow-Jones, 7 standard deviation, 8 circle, 9 plus), size and colors of the markers of a series.
 */
public class MarkerFormatRec implements Cloneable {

    public int foreColor;
    public int backColor;
    public short markerType;
    public boolean isAuto;
    public boolean notShowForeColor;
    public boolean notShowBackColor;
    public short foreColorIndex;
    public short backColorIndex;
    public int markerSize;

    public MarkerFormatRec() {
        this((short) 0, true);
    }

    public MarkerFormatRec(short markerType, boolean isAuto) {
        this.markerType = markerType;
        this.isAuto = isAuto;
        // Marker size starts at 100 here; the nine-argument constructor takes it from the caller.
        // Colors and color indexes start at 0.
        this.markerSize = 100;
    }

    /**
     * The arguments are not in field order: colors, type, color indexes, size, then the three
     * flags.
     */
    public MarkerFormatRec(int foreColor, int backColor, short markerType, short foreColorIndex, short backColorIndex, int markerSize, boolean isAuto, boolean notShowForeColor, boolean notShowBackColor) {
        this.foreColor = foreColor;
        this.backColor = backColor;
        this.markerType = markerType;
        this.foreColorIndex = foreColorIndex;
        this.backColorIndex = backColorIndex;
        this.markerSize = markerSize;
        this.isAuto = isAuto;
        this.notShowForeColor = notShowForeColor;
        this.notShowBackColor = notShowBackColor;
    }

    /** Sets the flags of the record's option word. */
    public final void setOptionFlag(short grbit) {
        // Only bits 0, 4 and 5 are read and others are dropped, so getOptionFlag returns at most
        // 0x0031.
        isAuto = (grbit & 0x0001) != 0;
        notShowForeColor = (grbit & 0x0010) != 0;
        notShowBackColor = (grbit & 0x0020) != 0;
    }

    /** @return the option word of the flags */
    public final short getOptionFlag() {
        int grbit = 0;
        if (isAuto) {
            grbit |= 0x0001;
        }
        if (notShowForeColor) {
            grbit |= 0x0010;
        }
        if (notShowBackColor) {
            grbit |= 0x0020;
        }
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
