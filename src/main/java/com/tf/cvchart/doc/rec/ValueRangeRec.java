package com.tf.cvchart.doc.rec;

/**
 * ValueRange record: the scale of a value axis.
 */
public final class ValueRangeRec implements Cloneable {

    /** Minimum value. */
    public double min = 0;
    /** Maximum value. */
    public double max = 0;
    /** Major unit. */
    public double majorInc = 0;
    /** Minor unit. */
    public double minorInc = 0;
    /** Value where the other axis crosses. */
    public double crossing = 0;
    public boolean isAutoMin = true;
    public boolean isAutoMax = true;
    public boolean isAutoMajor = true;
    public boolean isAutoMinor = true;
    public boolean isAutoCross = true;
    /** Logarithmic scale. */
    public boolean isLog = false;
    /** Values in reverse order. */
    public boolean isReverse = false;
    /** The other axis crosses at the maximum. */
    public boolean isAtMax = false;

    @Override
    public Object clone() {
        try {
            ValueRangeRec copy = (ValueRangeRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
