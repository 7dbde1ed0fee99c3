package com.tf.spreadsheet.doc.func;

public class RegionEmptyException extends Exception {

    public RegionEmptyException() {
        super();
    }

    public RegionEmptyException(String message) {
        super(message);
    }
}
