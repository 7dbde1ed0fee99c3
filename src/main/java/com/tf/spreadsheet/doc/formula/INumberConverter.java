package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A number converter that tells a value given directly as an argument (external) from a value read
 * out of an array or a range (internal).
 */
public interface INumberConverter extends NumberConverter {

    /**
     * isInternal is true for a value read out of an array or range, and false for a value given
     * directly as an argument.
     */
    double convert(Object obj, boolean isInternal) throws FunctionException, SkipException;
}
