/*
 * Exception carrying a byte error code. The code defaults to 6, but the only constructor always
 * replaces it with the given value.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.formula.IErrorValues;

public class FunctionException extends Exception implements IErrorValues {

    private byte m_error = 6;

    public FunctionException(byte _error) {
        m_error = _error;
    }

    public final byte getErrorType() {
        return m_error;
    }

}
