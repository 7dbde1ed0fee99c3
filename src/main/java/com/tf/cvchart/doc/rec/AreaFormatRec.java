package com.tf.cvchart.doc.rec;

/**
 * AreaFormat record: the fill of an area (pattern with fore and back colours).
 * Pattern 0 is none and 1 is solid.
 */
public final class AreaFormatRec implements Cloneable {

    /** RGB foreground colour. */
    public int foreColor = 0xFFFFFF;
    /** RGB background colour. */
    public int backColor = 0;
    /** Fill pattern (0 none, 1 solid, ...). */
    public short pattern = 1;
    /** Whether the fill is automatic. */
    public boolean isAuto = true;
    /** Whether negative values are shown in the swapped colours. */
    public boolean isNegative = false;
    /** Palette index of the foreground colour; 78 is the automatic fill. */
    public short foreColorIndex = 78;
    /** Palette index of the background colour. */
    public short backColorIndex = 77;

    public AreaFormatRec() {
    }

    public AreaFormatRec(int foreColor, int backColor, short pattern, short foreColorIndex,
            short backColorIndex, boolean isAuto, boolean isNegative) {
        this.foreColor = foreColor;
        this.backColor = backColor;
        this.pattern = pattern;
        this.foreColorIndex = foreColorIndex;
        this.backColorIndex = backColorIndex;
        this.isAuto = isAuto;
        this.isNegative = isNegative;
    }

    /**
     * An automatic solid fill in the automatic colour.
     */
    public static AreaFormatRec getAutomaticAreaFormat() {
        return new AreaFormatRec(0xFFFFFF, 0, (short) 1, (short) 78, (short) 77, true, false);
    }

    /**
     * A solid white fill that is not automatic.
     */
    public static AreaFormatRec getDefaultAreaFormat() {
        return new AreaFormatRec(0xFFFFFF, 0, (short) 1, (short) 9, (short) 8, false, false);
    }

    @Override
    public Object clone() {
        try {
            AreaFormatRec copy = (AreaFormatRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AreaFormatRec)) {
            return false;
        }
        AreaFormatRec other = (AreaFormatRec) o;
        return foreColor == other.foreColor
                && backColor == other.backColor
                && pattern == other.pattern
                && isAuto == other.isAuto
                && isNegative == other.isNegative
                && foreColorIndex == other.foreColorIndex
                && backColorIndex == other.backColorIndex;
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = 31 * h + foreColor;
        h = 31 * h + backColor;
        h = 31 * h + pattern;
        h = 31 * h + (isAuto ? 1 : 0);
        h = 31 * h + (isNegative ? 1 : 0);
        h = 31 * h + foreColorIndex;
        h = 31 * h + backColorIndex;
        return h;
    }
}
