/*
 * An unchecked exception with an optional message, adding nothing to RuntimeException's own
 * behaviour.
 */
package com.tf.spreadsheet.doc.formula;

public class CFFormulaUnsupportedOperatorException extends RuntimeException {

    public CFFormulaUnsupportedOperatorException() {
        super();
    }

    public CFFormulaUnsupportedOperatorException(String message) {
        super(message);
    }
}
