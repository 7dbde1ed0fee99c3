package com.tf.cvchart.doc.rec;

/**
 * SerAuxTrend record: a trend line.
 * Types: 0 polynomial, 1 exponential, 2 logarithmic, 3 power, 4 moving average.
 */
public final class SerAuxTrendRec implements Cloneable {

    public byte type = 0;
    /** Polynomial order or moving average period. */
    public byte order = 2;
    /** Forced intercept; NaN when not set. */
    public double intercept = Double.NaN;
    public boolean hasEquation = false;
    public boolean hasR_square = false;
    /** Forecast forward. */
    public double numForecast = 0;
    /** Forecast backward. */
    public double numBackcast = 0;

    @Override
    public Object clone() {
        try {
            SerAuxTrendRec copy = (SerAuxTrendRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
