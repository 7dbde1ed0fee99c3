package com.tf.cvchart.doc.exception;

public class InsufficientBubbleDataException extends Exception {

    public InsufficientBubbleDataException() {
        super();
    }

    public InsufficientBubbleDataException(String message) {
        super(message);
    }
}
