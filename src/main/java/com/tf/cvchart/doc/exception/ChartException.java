package com.tf.cvchart.doc.exception;

/**
 * Thrown when a chart cannot be made or drawn from its data.
 */
public class ChartException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Checked, so every caller that makes or draws a chart must catch or declare it.
     */
    public ChartException() {
        super();
    }

    public ChartException(String message) {
        super(message);
    }
}
