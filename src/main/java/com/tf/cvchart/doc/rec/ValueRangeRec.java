/*
 * Holds a value axis scale as five doubles and eight booleans. setOptionFlag and getOptionFlag
 * convert the booleans to and from the low byte of a 16-bit option word, one bit per flag. The
 * doubles start at 0 and are stored without checks, so nothing keeps min below max or the
 * increments positive.
 */
package com.tf.cvchart.doc.rec;

/**
 * The VALUERANGE record of a chart: the scale of a value axis.
 */
public class ValueRangeRec implements Cloneable {

    public double min;
    public double max;
    public double majorInc;
    public double minorInc;
    public double crossing;
    public boolean isAutoMin;
    public boolean isAutoMax;
    public boolean isAutoMajor;
    public boolean isAutoMinor;
    public boolean isAutoCross;
    public boolean isLog;
    public boolean isReverse;
    public boolean isAtMax;

    public ValueRangeRec() {
        // 0x001F turns on the five automatic flags (bits 0 to 4) and leaves log scale, reverse
        // order and isAtMax off.
        setOptionFlag((short) 0x001F);
    }

    /** Sets the flags of the record's option word. */
    public final void setOptionFlag(short grbit) {
        isAutoMin = (grbit & 0x0001) != 0;
        isAutoMax = (grbit & 0x0002) != 0;
        isAutoMajor = (grbit & 0x0004) != 0;
        isAutoMinor = (grbit & 0x0008) != 0;
        isAutoCross = (grbit & 0x0010) != 0;
        isLog = (grbit & 0x0020) != 0;
        isReverse = (grbit & 0x0040) != 0;
        isAtMax = (grbit & 0x0080) != 0;
    }

    /** @return the option word of the flags */
    public final short getOptionFlag() {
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
        if (isAutoCross) {
            grbit |= 0x0010;
        }
        if (isLog) {
            grbit |= 0x0020;
        }
        if (isReverse) {
            grbit |= 0x0040;
        }
        if (isAtMax) {
            grbit |= 0x0080;
        }
        // The highest bit used is 0x0080, so the cast to short never makes the word negative. For
        // example, all five automatic flags plus isLog give 0x003F.
        return (short) grbit;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
