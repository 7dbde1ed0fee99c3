package com.tf.spreadsheet.doc.formula;

public class CFFormulaUnsupportedOperatorException extends Exception {

    public CFFormulaUnsupportedOperatorException() {
        super();
    }

    public CFFormulaUnsupportedOperatorException(String message) {
        super(message);
    }
}
