package com.tf.spreadsheet.doc.func;

/**
 * Thrown when every cell of a range was skipped, so the range gives no value at all. It carries
 * no state, so one shared instance is thrown.
 */
public class RegionEmptyException extends Exception {

    /**
     * One instance is shared by every thread. Since fillInStackTrace is overridden, its stack
     * trace is empty.
     */
    private static final RegionEmptyException INSTANCE = new RegionEmptyException();

    public RegionEmptyException() {
        super();
    }

    public RegionEmptyException(String message) {
        super(message);
    }

    /** @return the shared instance */
    public static RegionEmptyException getException() {
        return INSTANCE;
    }

    /** The shared instance needs no stack trace. */
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
