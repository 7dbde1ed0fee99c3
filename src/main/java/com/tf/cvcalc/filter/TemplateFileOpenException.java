package com.tf.cvcalc.filter;

public class TemplateFileOpenException extends Exception {

    public TemplateFileOpenException() {
        super();
    }

    public TemplateFileOpenException(String message) {
        super(message);
    }
}
