package com.tf.cvchart.doc.rec;

/**
 * MarkerFormat record: the marker of a line, scatter or radar series point.
 */
public final class MarkerFormatRec implements Cloneable {

    /** RGB foreground (border) colour. */
    public int foreColor = 0;
    /** RGB background (fill) colour. */
    public int backColor = 0;
    /** Marker type (0 none, 1 square, 2 diamond, 3 triangle, 4 X, 5 star, 6 Dow-Jones, 7 std dev, 8 circle, 9 plus). */
    public short markerType = 0;
    /** Whether the marker is automatic. */
    public boolean isAuto = true;
    /** Whether the marker has no fill. */
    public boolean notShowBackColor = false;
    /** Whether the marker has no border. */
    public boolean notShowForeColor = false;
    /** Palette index of the foreground colour. */
    public short foreColorIndex = 77;
    /** Palette index of the background colour. */
    public short backColorIndex = 77;
    /** Marker size in twips. */
    public int markerSize = 100;

    public MarkerFormatRec() {
    }

    public MarkerFormatRec(short markerType, boolean isAuto) {
        this.markerType = markerType;
        this.isAuto = isAuto;
    }

    public MarkerFormatRec(int foreColor, int backColor, short markerType, short foreColorIndex,
            short backColorIndex, int markerSize, boolean isAuto, boolean notShowBackColor,
            boolean notShowForeColor) {
        this.foreColor = foreColor;
        this.backColor = backColor;
        this.markerType = markerType;
        this.foreColorIndex = foreColorIndex;
        this.backColorIndex = backColorIndex;
        this.markerSize = markerSize;
        this.isAuto = isAuto;
        this.notShowBackColor = notShowBackColor;
        this.notShowForeColor = notShowForeColor;
    }

    @Override
    public Object clone() {
        try {
            MarkerFormatRec copy = (MarkerFormatRec) super.clone();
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
        if (!(o instanceof MarkerFormatRec)) {
            return false;
        }
        MarkerFormatRec other = (MarkerFormatRec) o;
        return foreColor == other.foreColor
                && backColor == other.backColor
                && markerType == other.markerType
                && isAuto == other.isAuto
                && notShowBackColor == other.notShowBackColor
                && notShowForeColor == other.notShowForeColor
                && foreColorIndex == other.foreColorIndex
                && backColorIndex == other.backColorIndex
                && markerSize == other.markerSize;
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = 31 * h + foreColor;
        h = 31 * h + backColor;
        h = 31 * h + markerType;
        h = 31 * h + (isAuto ? 1 : 0);
        h = 31 * h + (notShowBackColor ? 1 : 0);
        h = 31 * h + (notShowForeColor ? 1 : 0);
        h = 31 * h + foreColorIndex;
        h = 31 * h + backColorIndex;
        h = 31 * h + markerSize;
        return h;
    }
}
