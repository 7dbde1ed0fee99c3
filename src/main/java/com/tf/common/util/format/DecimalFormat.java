/*
 * Wraps a java.text.DecimalFormat peer and forwards the grouping and digit-count setters and the
 * formatting of longs to it. Instances come from the pattern constructor or from integerInstance,
 * which NumberFormat.getIntegerInstance calls.
 */
package com.tf.common.util.format;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A number format on the platform's decimal format.
 */
public class DecimalFormat extends NumberFormat {

    private java.text.DecimalFormat peer;

    DecimalFormat(java.text.DecimalFormat peer) {
        this.peer = peer;
    }

    public DecimalFormat(String pattern, Locale locale) {
        this(new java.text.DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale)));
    }

    static DecimalFormat integerInstance(Locale locale) {
        java.text.NumberFormat nf = java.text.NumberFormat.getIntegerInstance(locale);
        java.text.DecimalFormat df;
        // getIntegerInstance is declared to return any NumberFormat, so a locale provider's result
        // might not be a DecimalFormat. The fallback builds a grouped whole-number pattern, and
        // 1234567 prints as "1,234,567" where the locale groups with commas.
        if (nf instanceof java.text.DecimalFormat) {
            df = (java.text.DecimalFormat) nf;
        } else {
            df = new java.text.DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(locale));
            df.setParseIntegerOnly(true);
        }
        return new DecimalFormat(df);
    }

    public DecimalFormatSymbols getDecimalFormatSymbols() {
        return peer.getDecimalFormatSymbols();
    }

    @Override
    public void setGroupingUsed(boolean newValue) {
        peer.setGroupingUsed(newValue);
    }

    @Override
    public void setMinimumIntegerDigits(int newValue) {
        peer.setMinimumIntegerDigits(newValue);
    }

    @Override
    public void setMaximumIntegerDigits(int newValue) {
        peer.setMaximumIntegerDigits(newValue);
    }

    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        // The caller's pos is not passed on, since the peer gets a fresh
        // java.text.FieldPosition(0), so pos keeps the span it had.
        return peer.format(number, toAppendTo, new java.text.FieldPosition(0));
    }

    @Override
    public Object clone() {
        DecimalFormat other = (DecimalFormat) super.clone();
        // Clones the peer so that setters called on the copy leave this format's settings alone.
        other.peer = (java.text.DecimalFormat) peer.clone();
        return other;
    }
}
