package com.tf.cvchart.doc.rec;

/**
 * AxcExt record: the scale of a category axis that may be a date axis.
 */
public final class AxcExtRec implements Cloneable {

    /** Minimum category (date). */
    public int catMin = 0;
    /** Maximum category (date). */
    public int catMax = 0;
    /** Major unit. */
    public int catMajor = 1;
    /** Unit of the major unit (0 days, 1 months, 2 years). */
    public short unitMajor = 0;
    /** Minor unit. */
    public int catMinor = 1;
    /** Unit of the minor unit. */
    public short unitMinor = 0;
    /** Base unit of the axis. */
    public short baseUnit = 0;
    /** Date where the value axis crosses. */
    public int catCrossDate = 0;
    public boolean isAutoMin = true;
    public boolean isAutoMax = true;
    public boolean isAutoMajor = true;
    public boolean isAutoMinor = true;
    /** Whether the axis is a date axis. */
    public boolean isDateAxis = false;
    public boolean isAutoBase = true;
    public boolean isAutoCross = true;
    /** Whether the axis type is chosen from the data. */
    public boolean isAutoDate = true;

    public AxcExtRec() {
    }

    public AxcExtRec(boolean isDateAxis) {
        this.isDateAxis = isDateAxis;
    }

    public void setCategoryMin(int catMin) {
        this.catMin = catMin;
    }

    public void setCategoryMax(int catMax) {
        this.catMax = catMax;
    }

    public void setCategoryMajor(int catMajor) {
        this.catMajor = catMajor;
    }

    public void setUnitMajor(short unitMajor) {
        this.unitMajor = unitMajor;
    }

    public void setUnitMinor(short unitMinor) {
        this.unitMinor = unitMinor;
    }

    public void setBaseUnit(short baseUnit) {
        this.baseUnit = baseUnit;
    }

    @Override
    public Object clone() {
        try {
            AxcExtRec copy = (AxcExtRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
