/*
 * A checked exception, built with or without a message, adding no fields.
 */
package com.tf.spreadsheet.doc.formula;

public class LabelFormulaException extends Exception {

    public LabelFormulaException() {
        super();
    }

    public LabelFormulaException(String message) {
        super(message);
    }
}
