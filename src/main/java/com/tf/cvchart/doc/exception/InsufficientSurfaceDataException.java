package com.tf.cvchart.doc.exception;

/**
 * Thrown when the data cannot make a surface chart (a surface needs at least two series and two
 * categories).
 */
public class InsufficientSurfaceDataException extends ChartException {

    /**
     * A ChartException, so a caller catching that also catches this; the message is optional.
     */
    public InsufficientSurfaceDataException() {
        super();
    }

    public InsufficientSurfaceDataException(String message) {
        super(message);
    }
}
