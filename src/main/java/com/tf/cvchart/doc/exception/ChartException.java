package com.tf.cvchart.doc.exception;

public class ChartException extends Exception {

    public ChartException() {
        super();
    }

    public ChartException(String message) {
        super(message);
    }
}
