package com.tf.write.filter.xmlmodel.dt;

import com.tf.write.filter.xmlmodel.o.CustomProperty;

/**
 * A custom document property of type number.
 */
public final class DT_number extends CustomProperty {

    private final double value;

    public DT_number(String name, double value) {
        super(name);
        this.value = value;
    }

    public final String getType() {
        return "float";
    }

    /** The number; whole numbers are written without a fraction. */
    public final String getValue() {
        // Whole values below 1e15 are exact in a long: 3.0 gives "3", 2.5 gives "2.5". NaN and
        // infinity fall through to Double.toString.
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }

}
