package com.tf.show.filter.binary.record;

/**
 * A ratio inside a record: numerator and denominator.
 */
public class RatioAtom implements Cloneable {

    /**
     * No check keeps denom non-zero. Code that divides by it must test for 0.
     */
    public int numer;
    public int denom;

    public RatioAtom() {
    }

    @Override
    public RatioAtom clone() {
        RatioAtom clone = new RatioAtom();
        clone.numer = numer;
        clone.denom = denom;
        return clone;
    }
}
