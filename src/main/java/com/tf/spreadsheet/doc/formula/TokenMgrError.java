package com.tf.spreadsheet.doc.formula;

public class TokenMgrError extends Exception {

    public TokenMgrError() {
        super();
    }

    public TokenMgrError(String message) {
        super(message);
    }
}
