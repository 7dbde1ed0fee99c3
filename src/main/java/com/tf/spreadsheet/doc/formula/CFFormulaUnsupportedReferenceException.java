/*
 * An unchecked exception with no fields of its own; both constructors just call
 * RuntimeException's.
 */
package com.tf.spreadsheet.doc.formula;

public class CFFormulaUnsupportedReferenceException extends RuntimeException {

    public CFFormulaUnsupportedReferenceException() {
        super();
    }

    public CFFormulaUnsupportedReferenceException(String message) {
        super(message);
    }
}
