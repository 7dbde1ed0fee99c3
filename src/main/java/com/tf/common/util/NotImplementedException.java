package com.tf.common.util;

/**
 * Thrown when the data needs a feature the program doesn't have (e.g. an encryption it
 * can't read).
 */
public class NotImplementedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so it can leave reader code without being declared.
     */
    public NotImplementedException() {
        super();
    }

    public NotImplementedException(String message) {
        super(message);
    }
}
