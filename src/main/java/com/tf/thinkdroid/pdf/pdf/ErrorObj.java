package com.tf.thinkdroid.pdf.pdf;

/**
 * Marks an object that could not be read (a stream whose body could not be made, for example).
 */
public final class ErrorObj {

    /** the one error object */
    public static final ErrorObj error = new ErrorObj();

    /**
     * The private constructor keeps error the only instance, so callers can test with ==.
     */
    private ErrorObj() {
    }

    public String toString() {
        return "error";
    }
}
