package com.tf.cvchart.doc.rec;

/**
 * LineFormat record: the colour, pattern and weight of a line.
 * Pattern 0 is solid and 5 is none; weight -1 is a hairline, 0 narrow, 1 medium, 2 wide.
 */
public final class LineFormatRec implements Cloneable {

    /** RGB colour of the line. */
    public int color = 0;
    /** Line pattern (0 solid ... 5 none ... 8). */
    public short pattern = 0;
    /** Line weight (-1 hairline, 0 narrow, 1 medium, 2 wide). */
    public short weight = -1;
    /** Whether the line is automatic. */
    public boolean isAuto = true;
    /** Whether the axis ticks are drawn (axis lines only). */
    public boolean isDraw = true;
    /** Index of the colour in the chart palette; 77 is the automatic line colour. */
    public short colorIndex = 77;

    public LineFormatRec() {
    }

    public LineFormatRec(short pattern) {
        this.pattern = pattern;
    }

    public LineFormatRec(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public LineFormatRec(short pattern, boolean isAuto, boolean isDraw) {
        this.pattern = pattern;
        this.isAuto = isAuto;
        this.isDraw = isDraw;
    }

    public short getLinePattern() {
        return pattern;
    }

    public void setLinePattern(short pattern) {
        this.pattern = pattern;
    }

    public short getLineWeight() {
        return weight;
    }

    public void setLineWeight(short weight) {
        this.weight = weight;
    }

    public void setLineAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * Makes this the default line: automatic, solid, hairline, automatic colour.
     */
    public void setDefaultLine() {
        color = 0;
        pattern = 0;
        weight = -1;
        isAuto = true;
        isDraw = true;
        colorIndex = 77;
    }

    /**
     * Whether the line is automatic (drawn as the chart's default line).
     */
    public boolean isLineDefault() {
        return isAuto;
    }

    /**
     * Whether every value equals the default line's.
     */
    public boolean isDefaultLineFormat() {
        LineFormatRec def = new LineFormatRec();
        def.setDefaultLine();
        return equals(def);
    }

    @Override
    public Object clone() {
        try {
            LineFormatRec copy = (LineFormatRec) super.clone();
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
        if (!(o instanceof LineFormatRec)) {
            return false;
        }
        LineFormatRec other = (LineFormatRec) o;
        return color == other.color
                && pattern == other.pattern
                && weight == other.weight
                && isAuto == other.isAuto
                && isDraw == other.isDraw
                && colorIndex == other.colorIndex;
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = 31 * h + color;
        h = 31 * h + pattern;
        h = 31 * h + weight;
        h = 31 * h + (isAuto ? 1 : 0);
        h = 31 * h + (isDraw ? 1 : 0);
        h = 31 * h + colorIndex;
        return h;
    }
}
