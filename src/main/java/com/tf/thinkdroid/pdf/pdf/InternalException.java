package com.tf.thinkdroid.pdf.pdf;

/**
 * Thrown when a stream or object is used in a way its class does not support.
 */
public class InternalException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it.
     */
    public InternalException(String message) {
        super(message);
    }
}
