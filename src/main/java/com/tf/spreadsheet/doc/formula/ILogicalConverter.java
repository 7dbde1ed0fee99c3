package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Turns an element of a dereferenced array or vector into a logical value.
 */
public interface ILogicalConverter {

    /**
     * A SkipException leaves the element out instead of converting it.
     */
    boolean convert(Object obj) throws FunctionException, SkipException;
}
