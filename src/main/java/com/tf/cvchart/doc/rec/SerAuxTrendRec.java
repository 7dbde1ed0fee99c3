package com.tf.cvchart.doc.rec;

/**
 * The SERAUXTREND record of a chart: a trend line of a series (type 0 polynomial, 1 exponential, 2 logarithmic, 3 power, 4 moving average), its order or period, intercept, what it shows and how far it forecasts.
 */
public class SerAuxTrendRec implements Cloneable {

    public byte type;
    public byte order;
    public double intercept;
    public boolean hasEquation;
    public boolean hasR_square;
    public double numForecast;
    public double numBackcast;

    public SerAuxTrendRec() {
        // Type 0 with order 1 is a polynomial of degree 1, a straight line. intercept starts as
        // NaN, so test it with Double.isNaN.
        this.order = 1;
        this.intercept = Double.NaN;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
