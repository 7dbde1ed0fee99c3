/*
 * An IOException of its own type, with or without a message.
 */
package com.tf.cvcalc.filter;

public class CompressFileOpenException extends java.io.IOException {

    public CompressFileOpenException() {
        super();
    }

    public CompressFileOpenException(String message) {
        super(message);
    }
}
