package com.tf.cvchart.doc.rec;

/**
 * The CATSERRANGE record of a chart: where the value axis crosses a category axis, how often labels and tick marks are drawn, and the axis options.
 */
public class CatSerRangeRec implements Cloneable {

    public short catCross;
    public short catLabel;
    public short catMark;
    public boolean crossType;
    public boolean maxCross;
    public boolean isReverse;

    /**
     * Crosses at category 1, labels and tick marks on every category, crossType set, not crossing
     * at the maximum, not reversed. A catLabel of 2 labels every second category.
     */
    public CatSerRangeRec() {
        this((short) 1, (short) 1, (short) 1, true, false, false);
    }

    public CatSerRangeRec(short catCross, short catLabel, short catMark, boolean crossType, boolean maxCross, boolean isReverse) {
        this.catCross = catCross;
        this.catLabel = catLabel;
        this.catMark = catMark;
        this.crossType = crossType;
        this.maxCross = maxCross;
        this.isReverse = isReverse;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
