package com.tf.spreadsheet.doc.formula;

/**
 * Thrown by the parameter converters when a value is to be left out of a calculation (an empty
 * cell, a text in a range, an omitted argument...). It carries no state, so one shared instance
 * is thrown.
 */
public class SkipException extends Exception {

    /**
     * One instance is thrown from every place, so its stack trace points nowhere in particular.
     */
    public static final SkipException SKIP_EXCEPTION = new SkipException();

    public SkipException() {
        super();
    }

    public SkipException(String message) {
        super(message);
    }

    /** @return the shared instance */
    public static SkipException getException() {
        return SKIP_EXCEPTION;
    }

    /** The shared instance needs no stack trace. */
    public synchronized Throwable fillInStackTrace() {
        // Throwable's constructor calls this, so no instance ever captures a stack, which keeps
        // throwing it cheap.
        return this;
    }
}
