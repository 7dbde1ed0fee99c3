package com.tf.spreadsheet.doc.formula;

/**
 * A formula error of a conditional formatting formula. It is a formula exception, so the formula
 * generator passes it on as it is instead of wrapping it.
 */
public class CFFormulaIllegalRangeException extends FormulaException {

    public CFFormulaIllegalRangeException() {
        super(null, -1, -1, null);
    }

    public CFFormulaIllegalRangeException(String message) {
        super(message, -1, -1, null);
    }
}
