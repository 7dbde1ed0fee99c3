package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Turns an element of a dereferenced array or vector into a text.
 */
public interface IStringConverter {

    String convert(Object obj) throws FunctionException, SkipException;
}
