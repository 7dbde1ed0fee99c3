package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;

/**
 * Reads facts about a compiled formula (a 2-byte little-endian token length, then the tokens in
 * reverse Polish order, then the extra data) without building its tree.
 */
public class AFormulaInfoExtractor {

    /** The formula gives a reference. */
    public static final int TYPE_REFERENCE = 0;
    /** The formula gives a single value. */
    public static final int TYPE_VALUE = 1;
    /** The formula gives an array. */
    public static final int TYPE_ARRAY = 2;

    /**
     * The kind of argument the formula makes when passed to a function: {@link #TYPE_REFERENCE},
     * {@link #TYPE_VALUE} or {@link #TYPE_ARRAY}, taken from the token that the formula ends in
     * (parentheses and space or volatile attributes left aside). -1 when the tokens cannot be read.
     */
    public static int getFunctionArgumentType(ABook book, byte[] formula) {
        if (formula == null || formula.length < 2) {
            return -1;
        }
        int length = (formula[0] & 0xFF) | ((formula[1] & 0xFF) << 8);
        int end = Math.min(2 + length, formula.length);
        int pos = 2;
        int rootType = -1;
        while (pos < end) {
            int size = tokenSize(formula, pos, end);
            if (size <= 0) {
                return -1;
            }
            int type = tokenType(formula, pos);
            if (type != -2) {
                rootType = type;
            }
            pos += size;
        }
        return rootType;
    }

    /**
     * The kind of result of the token at pos, or -2 for a token that leaves the result of the
     * tokens before it as it is (parentheses, attributes other than the sum).
     */
    private static int tokenType(byte[] formula, int pos) {
        byte ptg = formula[pos];
        if (ptg == 0x15) { // tParen
            return -2;
        }
        if (ptg == 0x19) { // tAttr
            return formula[pos + 1] == 0x10 ? TYPE_VALUE : -2;
        }
        if (ptg >= 0x0F && ptg <= 0x11) { // tIsect, tUnion, tRange
            return TYPE_REFERENCE;
        }
        if ((ptg & 0x60) == 0 || (ptg & 0x80) != 0) {
            return TYPE_VALUE;
        }
        int kind = ptg & 0x1F;
        switch (kind) {
        case 0x00: // tArray
            return TYPE_ARRAY;
        case 0x01: // tFunc
        case 0x02: // tFuncVar
        case 0x03: // tName
        case 0x19: // tNameX
            return ((ptg & 0x60) >> 5) - 1;
        default: // references, areas, their error and relative forms, 3D forms, mem tokens
            return TYPE_REFERENCE;
        }
    }

    /**
     * The size in bytes of the token at pos with its data (a mem token with its sub-expression),
     * or -1 for a token this reader does not know.
     */
    private static int tokenSize(byte[] f, int pos, int end) {
        byte ptg = f[pos];
        if (ptg == 0x01 || ptg == 0x02) { // tExp, tTbl
            return 1 + 8;
        }
        if (ptg >= 0x03 && ptg <= 0x16) { // operators, tParen, tMissArg
            return 1;
        }
        switch (ptg) {
        case 0x17: // tStr: 2-byte byte count, UTF-16LE text
            return pos + 3 <= end ? 3 + readShort(f, pos + 1) : -1;
        case 0x19: { // tAttr
            if (pos + 2 > end) {
                return -1;
            }
            if (f[pos + 1] == 0x04) { // choose: 2-byte count, then the jump table
                return pos + 4 <= end ? 4 + 2 * (readShort(f, pos + 2) + 1) : -1;
            }
            return 4;
        }
        case 0x1C: // tErr
        case 0x1D: // tBool
            return 2;
        case 0x1E: // tInt
            return 3;
        case 0x1F: // tNum
            return 9;
        default:
            break;
        }
        if ((ptg & 0x60) == 0 || (ptg & 0x80) != 0) {
            return -1;
        }
        switch (ptg & 0x1F) {
        case 0x00: // tArray
            return 8;
        case 0x01: // tFunc
            return 3;
        case 0x02: // tFuncVar
            return 4;
        case 0x03: // tName
            return 3;
        case 0x04: // tRef
        case 0x0A: // tRefErr
        case 0x0C: // tRefN
            return 9;
        case 0x05: // tArea
        case 0x0B: // tAreaErr
        case 0x0D: // tAreaN
            return 17;
        case 0x06: // tMemArea
        case 0x07: // tMemErr
        case 0x08: // tMemNoMem
            return pos + 7 <= end ? 7 + readShort(f, pos + 5) : -1;
        case 0x09: // tMemFunc
        case 0x0E: // tMemAreaN
        case 0x0F: // tMemNoMemN
            return pos + 3 <= end ? 3 + readShort(f, pos + 1) : -1;
        case 0x19: // tNameX
            return 5;
        case 0x1A: // tRef3d
        case 0x1C: // tRefErr3d
            return 11;
        case 0x1B: // tArea3d
        case 0x1D: // tAreaErr3d
            return 19;
        default:
            return -1;
        }
    }

    private static int readShort(byte[] f, int pos) {
        return (f[pos] & 0xFF) | ((f[pos + 1] & 0xFF) << 8);
    }
}
