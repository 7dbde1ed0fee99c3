package com.tf.cvchart.doc.rec;

/**
 * The SERIES record of a chart: the number and type (0 dates, 1 numbers, 2 sequence, 3 text) of the categories, values and bubble sizes of a series.
 */
public class SeriesRec implements Cloneable {

    public short categoryType;
    public short valueType;
    public short categoryCount;
    public short valueCount;
    public short bubbleType;
    public short bubbleCount;

    public SeriesRec() {
        // Categories, values and bubble sizes are numbers (type 1) by default; all counts start at
        // 0.
        this.categoryType = 1;
        this.valueType = 1;
        this.bubbleType = 1;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
