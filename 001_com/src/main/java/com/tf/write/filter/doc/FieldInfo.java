/*
 * Tracks nested fields as a stack of FieldEtc entries and answers questions about the innermost
 * one, which sits on top of the stack.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.FLD;

import java.util.Stack;

public final class FieldInfo {

    /**
     * Returns false when no field is open; otherwise the top entry's FLD decides.
     */
    public final boolean isDeleteFld() {
        boolean deleteFld = false;
        if(!_fieldEtcStack.empty()) {
            FieldEtc fieldEtc = _fieldEtcStack.peek();
            deleteFld = fieldEtc._pFLD.isDeleteFld();
        }
        return deleteFld;
    }

    public final boolean isDeleteFldExceptionOfInLinePict() {
        boolean deleteFldExceptionOfInLinePict = false;
        if(!_fieldEtcStack.empty()) {
            FieldEtc fieldEtc = _fieldEtcStack.peek();
            deleteFldExceptionOfInLinePict = fieldEtc._pFLD.isDeleteFldExceptionOfInLinePict();
        }
        return deleteFldExceptionOfInLinePict;
    }

    /**
     * Unlike the two checks above, this does not test for an empty stack. Callers must make sure a
     * field is open, because peek on an empty stack throws EmptyStackException.
     */
    public final FLD getCurFLD() {
        FieldEtc fieldEtc = _fieldEtcStack.peek();
        return fieldEtc._pFLD;
    }

    public Stack<FieldEtc> _fieldEtcStack = new Stack<FieldEtc>();
}
