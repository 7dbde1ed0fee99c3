package com.tf.spreadsheet.doc.formula;

/**
 * An error value of a formula (an error literal, or a range that stands for an error).
 */
public interface IErr extends IErrorValues {

    /** @return the error index (0 NULL, 1 DIV/0, 2 VALUE, 3 REF, 4 NAME, 5 NUM, 6 N/A) */
    byte getValue();

    /** @return the BIFF error code of this error */
    byte getErrorValue();

    /** @return the error text, such as "#REF!" */
    String getErrorString();
}
