package com.tf.cvchart.doc.exception;

public class InsufficientSurfaceDataException extends Exception {

    public InsufficientSurfaceDataException() {
        super();
    }

    public InsufficientSurfaceDataException(String message) {
        super(message);
    }
}
