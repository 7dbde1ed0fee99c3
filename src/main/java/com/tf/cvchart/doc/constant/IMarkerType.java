package com.tf.cvchart.doc.constant;

/**
 * The marker types of a chart's MARKERFORMAT record.
 */
public interface IMarkerType {

    /**
     * NONE is not in the drawing order. Series 10 gets entry 10 mod 9 = 1, SQUARE.
     */
    short NONE = 0;
    short SQUARE = 1;
    short DIAMOND = 2;
    short TRIANGLE = 3;
    short X = 4;
    short STAR = 5;
    short DOW_JONES = 6;
    short STANDARD_DEVIATION = 7;
    short CIRCLE = 8;
    short PLUS = 9;

    /** The markers automatic series get in turn, by series number modulo 9. */
    short[] DRAWING_ORDER = { DIAMOND, SQUARE, TRIANGLE, X, STAR, CIRCLE, PLUS, DOW_JONES, STANDARD_DEVIATION };
}
