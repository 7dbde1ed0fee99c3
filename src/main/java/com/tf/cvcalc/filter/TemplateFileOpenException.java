/*
 * An IOException of its own type, with or without a message.
 */
package com.tf.cvcalc.filter;

public class TemplateFileOpenException extends java.io.IOException {

    public TemplateFileOpenException() {
        super();
    }

    public TemplateFileOpenException(String message) {
        super(message);
    }
}
