package com.tf.cvchart.doc.rec;

/**
 * CatSerRange record: the scale of a category or series axis.
 */
public final class CatSerRangeRec implements Cloneable {

    /** Category where the value axis crosses. */
    public short catCross = 1;
    /** Categories between tick labels. */
    public short catLabel = 1;
    /** Categories between tick marks. */
    public short catMark = 1;
    /** Whether the value axis crosses between categories. */
    public boolean crossType = true;
    /** Whether the value axis crosses at the last category. */
    public boolean maxCross = false;
    /** Categories in reverse order. */
    public boolean isReverse = false;

    public CatSerRangeRec() {
    }

    public CatSerRangeRec(short catCross, short catLabel, short catMark, boolean crossType, boolean maxCross,
            boolean isReverse) {
        this.catCross = catCross;
        this.catLabel = catLabel;
        this.catMark = catMark;
        this.crossType = crossType;
        this.maxCross = maxCross;
        this.isReverse = isReverse;
    }

    @Override
    public Object clone() {
        try {
            CatSerRangeRec copy = (CatSerRangeRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
