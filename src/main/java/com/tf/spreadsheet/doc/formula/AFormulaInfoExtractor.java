package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;

/**
 * Reads facts about a parsed formula (the token stream: a 2-byte length, then the tokens).
 */
public class AFormulaInfoExtractor {

    /** The formula is one cell or area reference (2D or 3D). */
    public static final int TYPE_REFERENCE = 0;

    /** The formula gives a value: anything other than a lone reference or array. */
    public static final int TYPE_VALUE = 1;

    /** The formula is one array constant. */
    public static final int TYPE_ARRAY = 2;

    /**
     * Returns the kind of argument the formula would be when passed to a function: a reference
     * when the whole formula is a single ref or area token, an array when it is a single array
     * constant, a value otherwise.
     */
    public static int getFunctionArgumentType(ABook book, byte[] formula) {
        if (formula == null || formula.length < 3) {
            return TYPE_VALUE;
        }
        CVByteReadWriter rw = new CVByteReadWriter(book, formula);
        int lastpos = rw.readShort() + 2;
        if (rw.getPos() >= lastpos) {
            return TYPE_VALUE;
        }
        byte ptg = rw.readByte();
        int operandSize;
        int type = TYPE_REFERENCE;
        if (PtgManager.isPtgRef(ptg)) {
            operandSize = 8;
        } else if (PtgManager.isPtgArea(ptg)) {
            operandSize = 16;
        } else if (PtgManager.isPtgRef3d(ptg)) {
            operandSize = 10;
        } else if (PtgManager.isPtgArea3d(ptg)) {
            operandSize = 18;
        } else if (PtgManager.isPtgArray(ptg)) {
            operandSize = 7;
            type = TYPE_ARRAY;
        } else {
            return TYPE_VALUE;
        }
        return rw.getPos() + operandSize >= lastpos ? type : TYPE_VALUE;
    }
}
