package com.tf.spreadsheet.doc.formula;

public class CFFormulaIllegalRangeException extends Exception {

    public CFFormulaIllegalRangeException() {
        super();
    }

    public CFFormulaIllegalRangeException(String message) {
        super(message);
    }
}
