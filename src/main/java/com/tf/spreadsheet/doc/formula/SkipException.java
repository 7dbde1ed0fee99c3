package com.tf.spreadsheet.doc.formula;

public class SkipException extends Exception {

    public SkipException() {
        super();
    }

    public SkipException(String message) {
        super(message);
    }
}
