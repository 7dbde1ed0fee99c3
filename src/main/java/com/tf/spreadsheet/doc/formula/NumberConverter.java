package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Turns an element of a dereferenced array or vector (a value, or a cell in cell mode) into a
 * number.
 */
public interface NumberConverter {

    /**
     * @throws SkipException when the element is to be left out
     */
    double convert(Object obj) throws FunctionException, SkipException;
}
