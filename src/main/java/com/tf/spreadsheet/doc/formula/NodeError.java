package com.tf.spreadsheet.doc.formula;

public class NodeError extends Exception {

    public NodeError() {
        super();
    }

    public NodeError(String message) {
        super(message);
    }
}
