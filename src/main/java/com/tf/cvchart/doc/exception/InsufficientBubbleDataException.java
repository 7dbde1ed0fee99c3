package com.tf.cvchart.doc.exception;

/**
 * Thrown when the data cannot make a bubble chart (a bubble chart needs x values, y values and
 * bubble sizes).
 */
public class InsufficientBubbleDataException extends ChartException {

    /**
     * A ChartException, so a caller catching that also catches this; the message is optional.
     */
    public InsufficientBubbleDataException() {
        super();
    }

    public InsufficientBubbleDataException(String message) {
        super(message);
    }
}
