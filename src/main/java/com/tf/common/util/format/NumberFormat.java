package com.tf.common.util.format;

import java.util.Locale;

/**
 * Formats the numbers of the date fields (after java.text.NumberFormat).
 */
public abstract class NumberFormat extends Format {

    protected NumberFormat() {
    }

    /**
     * @return a format of whole numbers for the locale
     */
    public static NumberFormat getIntegerInstance(Locale locale) {
        // Each call wraps a new platform format, so callers may change digits or grouping without
        // affecting one another.
        return DecimalFormat.integerInstance(locale);
    }

    public abstract void setGroupingUsed(boolean newValue);

    public abstract void setMinimumIntegerDigits(int newValue);

    public abstract void setMaximumIntegerDigits(int newValue);

    /**
     * Appends the number to the buffer.
     */
    public abstract StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos);
}
