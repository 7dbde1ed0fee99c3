package com.tf.cvcalc.filter;

public class CompressFileOpenException extends Exception {

    public CompressFileOpenException() {
        super();
    }

    public CompressFileOpenException(String message) {
        super(message);
    }
}
