package com.tf.spreadsheet.doc.formula;

/**
 * A formula error of a conditional formatting formula. It is a formula exception, so the formula
 * generator passes it on as it is instead of wrapping it.
 */
public class CFFormulaUnsupportedReferenceException extends FormulaException {

    public CFFormulaUnsupportedReferenceException() {
        super(null, -1, -1, null);
    }

    public CFFormulaUnsupportedReferenceException(String message) {
        super(message, -1, -1, null);
    }
}
