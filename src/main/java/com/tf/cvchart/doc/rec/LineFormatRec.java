package com.tf.cvchart.doc.rec;

/**
 * The LINEFORMAT record of a chart: the color, pattern and weight of a line (axis, series, frame...). A pattern of 5 is no line.
 */
public class LineFormatRec implements Cloneable {

    public int color;
    public short pattern;
    public short weight;
    public boolean isAuto;
    public boolean isDraw;
    public short colorIndex;

    public LineFormatRec() {
        // The default line is solid (pattern 0), weight 0, automatic, with isDraw false.
        this((short) 0, true, false);
    }

    public LineFormatRec(short pattern) {
        this(pattern, true, false);
    }

    public LineFormatRec(boolean isAuto) {
        this((short) 0, isAuto, false);
    }

    public LineFormatRec(short pattern, boolean isAuto, boolean isDraw) {
        this.pattern = pattern;
        this.weight = 0;
        this.isAuto = isAuto;
        this.isDraw = isDraw;
        this.colorIndex = 0;
    }

    /** The automatic line: solid, narrow, automatic color. */
    public final void setDefaultLine() {
        // This also clears isDraw; color and colorIndex keep their values.
        pattern = 0;
        weight = 0;
        isAuto = true;
        isDraw = false;
    }

    /** A solid line; the color and weight stay. */
    public final void setDefaultSolidLine() {
        pattern = 0;
    }

    /** @return true for the automatic line */
    public final boolean isLineDefault() {
        // Looks only at isAuto, so an automatic line with another pattern or weight still counts,
        // unlike isDefaultLineFormat.
        return isAuto;
    }

    /** @return true for the automatic solid narrow line */
    public final boolean isDefaultLineFormat() {
        return isAuto && pattern == 0 && weight == 0;
    }

    public final short getLineWeight() {
        return weight;
    }

    public final void setLineWeight(short weight) {
        this.weight = weight;
    }

    public final short getLinePattern() {
        return pattern;
    }

    public final void setLinePattern(short pattern) {
        this.pattern = pattern;
    }

    public final void setLineAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
