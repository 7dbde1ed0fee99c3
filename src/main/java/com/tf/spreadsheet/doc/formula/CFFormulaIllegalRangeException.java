/*
 * An unchecked exception that only passes an optional message on to RuntimeException.
 */
package com.tf.spreadsheet.doc.formula;

public class CFFormulaIllegalRangeException extends RuntimeException {

    public CFFormulaIllegalRangeException() {
        super();
    }

    public CFFormulaIllegalRangeException(String message) {
        super(message);
    }
}
