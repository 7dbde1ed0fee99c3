package com.tf.spreadsheet.doc.formula;

public class CFFormulaUnsupportedReferenceException extends Exception {

    public CFFormulaUnsupportedReferenceException() {
        super();
    }

    public CFFormulaUnsupportedReferenceException(String message) {
        super(message);
    }
}
