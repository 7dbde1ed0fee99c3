package com.tf.cvchart.doc.rec;

/**
 * Series record: the kind and number of the categories, values and bubble sizes of a series.
 * Data types: 0 dates, 1 numbers, 2 sequences, 3 text.
 */
public final class SeriesRec implements Cloneable {

    public short categoryType = 1;
    public short valueType = 1;
    public short categoryCount = 0;
    public short valueCount = 0;
    public short bubbleType = 1;
    public short bubbleCount = 0;

    @Override
    public Object clone() {
        try {
            SeriesRec copy = (SeriesRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
