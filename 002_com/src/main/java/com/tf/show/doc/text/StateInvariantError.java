package com.tf.show.doc.text;

/**
 * An error that is thrown in the case where one of the internal state's invariants is broken or
 * would be broken by an operation.
 */
public class StateInvariantError extends Error {
    /**
     * This is an Error, so catch blocks for Exception do not catch it.
     */
    public StateInvariantError(String msg) {
        super(msg);
    }
}
