/*
 * Holds the limits, major and minor units, base unit and crossing date of a date category axis,
 * together with eight on/off flags that travel packed in one option word. setOptionFlag unpacks
 * that word into the booleans and getOptionFlag packs them back, so a record read from a file and
 * written again keeps its flags. The constructors fill a usable default before any setter runs.
 */
package com.tf.cvchart.doc.rec;

/**
 * The AXCEXT record of a chart: the scale of a category axis that holds dates.
 */
public class AxcExtRec implements Cloneable {

    public int catMin;
    public int catMax;
    public int catMajor;
    public short unitMajor;
    public int catMinor;
    public short unitMinor;
    public short baseUnit;
    public int catCrossDate;
    public boolean isAutoMin;
    public boolean isAutoMax;
    public boolean isAutoMajor;
    public boolean isAutoMinor;
    public boolean isDateAxis;
    public boolean isAutoBase;
    public boolean isAutoCross;
    public boolean isAutoDate;

    public AxcExtRec() {
        this(true);
    }

    /**
     * Both units start at 1 and the seven automatic flags follow the argument, while isDateAxis
     * stays false, so new AxcExtRec(true) packs to 0xEF.
     */
    public AxcExtRec(boolean auto) {
        this.catMajor = 1;
        this.catMinor = 1;
        isAutoMin = auto;
        isAutoMax = auto;
        isAutoMajor = auto;
        isAutoMinor = auto;
        isAutoBase = auto;
        isAutoCross = auto;
        isAutoDate = auto;
    }

    /** Sets the flags of the record's option word. */
    public final void setOptionFlag(short grbit) {
        // Every flag is overwritten, isDateAxis included, so a bit missing from the word turns its
        // setting off; bits above 0x0080 are ignored.
        isAutoMin = (grbit & 0x0001) != 0;
        isAutoMax = (grbit & 0x0002) != 0;
        isAutoMajor = (grbit & 0x0004) != 0;
        isAutoMinor = (grbit & 0x0008) != 0;
        isDateAxis = (grbit & 0x0010) != 0;
        isAutoBase = (grbit & 0x0020) != 0;
        isAutoCross = (grbit & 0x0040) != 0;
        isAutoDate = (grbit & 0x0080) != 0;
    }

    /** @return the option word of the flags */
    public final short getOptionFlag() {
        // Builds the word from zero, so the result holds only the eight flag bits; for example,
        // isAutoMin and isDateAxis alone give 0x0011.
        int grbit = 0;
        if (isAutoMin) {
            grbit |= 0x0001;
        }
        if (isAutoMax) {
            grbit |= 0x0002;
        }
        if (isAutoMajor) {
            grbit |= 0x0004;
        }
        if (isAutoMinor) {
            grbit |= 0x0008;
        }
        if (isDateAxis) {
            grbit |= 0x0010;
        }
        if (isAutoBase) {
            grbit |= 0x0020;
        }
        if (isAutoCross) {
            grbit |= 0x0040;
        }
        if (isAutoDate) {
            grbit |= 0x0080;
        }
        return (short) grbit;
    }

    public final void setCategoryMin(int value) {
        this.catMin = value;
    }

    public final void setCategoryMax(int value) {
        this.catMax = value;
    }

    public final void setCategoryMajor(int value) {
        this.catMajor = value;
    }

    public final void setUnitMajor(short unit) {
        this.unitMajor = unit;
    }

    public final void setUnitMinor(short unit) {
        this.unitMinor = unit;
    }

    public final void setBaseUnit(short unit) {
        this.baseUnit = unit;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
