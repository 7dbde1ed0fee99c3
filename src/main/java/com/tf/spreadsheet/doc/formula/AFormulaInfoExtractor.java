package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.format.FormulaSymbols;

/**
 * Gives information taken from the token bytes of a formula of a book.
 */
public class AFormulaInfoExtractor {

    /**
     * Whether a formula refers to another book: one of its 3D references, 3D reference errors or
     * external names goes through an XTI whose supporting book is an external book.
     *
     * @param book the book the formula belongs to
     * @param formula the formula token bytes (token length in the first two bytes)
     * @return true if the formula refers to an external book
     */
    public static boolean isExternBookRef(ABook book, byte[] formula) {
        ExternBookFinder finder = new ExternBookFinder(book);
        // Unparsing walks every token; each XTI of the formula is written through the finder.
        new CVFormulaUnparser(book, finder, new FormulaSymbols(), false)
                .unparse((byte) 0, formula, book.getActiveSheetIndex(), 0, 0);
        return finder.externBookRef;
    }

    /** The formula gives a cell reference: a cell, an area or a reference operator's result. */
    public static final int REFERENCE = 0;
    /** The formula is a defined or external name. */
    public static final int NAME = 1;
    /** The formula gives a value: a constant, an operator's or a function's result. */
    public static final int VALUE = 2;

    /**
     * The kind of argument a formula gives when it is used as a function argument, read from its
     * last token at the top level (the one that gives the formula's result): {@link #REFERENCE},
     * {@link #NAME} or {@link #VALUE}.
     *
     * @param book the book the formula belongs to
     * @param formula the formula token bytes (token length in the first two bytes)
     * @return the argument type of the formula
     */
    public static int getFunctionArgumentType(ABook book, byte[] formula) {
        int maxPos = ((formula[0] & 0xFF) | ((formula[1] & 0xFF) << 8)) + 2;
        int type = VALUE;
        int pos = 2;
        while (pos < maxPos) {
            byte ptg = formula[pos++];
            switch (ptg) {
            case 0x01: // tExp
            case 0x02: // tTbl
                pos += 8;
                type = VALUE;
                break;
            case 0x15: // tParen: the operand inside keeps its type
                break;
            case 0x0F: // tIsect
            case 0x10: // tUnion
            case 0x11: // tRange
                type = REFERENCE;
                break;
            case 0x17: { // tStr
                int length = (formula[pos] & 0xFF) | ((formula[pos + 1] & 0xFF) << 8);
                pos += 2 + length;
                type = VALUE;
                break;
            }
            case 0x19: { // tAttr: only a sum changes the result
                byte opCode = formula[pos++];
                if (opCode == 0x04) { // choose: the jump table follows
                    int count = ((formula[pos] & 0xFF) | ((formula[pos + 1] & 0xFF) << 8)) + 1;
                    pos += 2 + 2 * count;
                } else {
                    pos += 2;
                }
                if (opCode == 0x10) {
                    type = VALUE;
                }
                break;
            }
            case 0x1C: // tErr
            case 0x1D: // tBool
                pos += 1;
                type = VALUE;
                break;
            case 0x1E: // tInt
                pos += 2;
                type = VALUE;
                break;
            case 0x1F: // tNum
                pos += 8;
                type = VALUE;
                break;
            case 0x20: case 0x40: case 0x60: // tArray, its values are in the extra data
                pos += 7;
                type = VALUE;
                break;
            case 0x21: case 0x41: case 0x61: // tFunc
                pos += 2;
                type = VALUE;
                break;
            case 0x22: case 0x42: case 0x62: // tFuncVar
                pos += 3;
                type = VALUE;
                break;
            case 0x23: case 0x43: case 0x63: // tName
                pos += 2;
                type = NAME;
                break;
            case 0x39: case 0x59: case 0x79: // tNameX
                pos += 4;
                type = NAME;
                break;
            case 0x24: case 0x44: case 0x64: // tRef
            case 0x2A: case 0x4A: case 0x6A: // tRefErr
            case 0x2C: case 0x4C: case 0x6C: // tRefN
                pos += 8;
                type = REFERENCE;
                break;
            case 0x25: case 0x45: case 0x65: // tArea
            case 0x2B: case 0x4B: case 0x6B: // tAreaErr
            case 0x2D: case 0x4D: case 0x6D: // tAreaN
                pos += 16;
                type = REFERENCE;
                break;
            case 0x3A: case 0x5A: case 0x7A: // tRef3d
            case 0x3C: case 0x5C: case 0x7C: // tRefErr3d
                pos += 10;
                type = REFERENCE;
                break;
            case 0x3B: case 0x5B: case 0x7B: // tArea3d
            case 0x3D: case 0x5D: case 0x7D: // tAreaErr3d
                pos += 18;
                type = REFERENCE;
                break;
            // The mem tokens only head a sub-expression whose tokens follow at once.
            case 0x26: case 0x46: case 0x66: // tMemArea
            case 0x27: case 0x47: case 0x67: // tMemErr
            case 0x28: case 0x48: case 0x68: // tMemNoMem
                pos += 6;
                break;
            case 0x29: case 0x49: case 0x69: // tMemFunc
            case 0x2E: case 0x4E: case 0x6E: // tMemAreaN
            case 0x2F: case 0x4F: case 0x6F: // tMemNoMemN
                pos += 2;
                break;
            default: // operators (tAdd ... tNe, tUplus, tUminus, tPercent), tMissArg
                type = VALUE;
                break;
            }
        }
        return type;
    }

    /**
     * An XTI unparser that notes whether an XTI it writes points to an external book.
     */
    private static final class ExternBookFinder extends XTIUnparser {

        private final ABook book;
        boolean externBookRef = false;

        ExternBookFinder(ABook book) {
            super(book);
            this.book = book;
        }

        @Override
        public String unparse(int xti) {
            CVXTI entry = (CVXTI) book.m_xtiMgr.get(xti);
            CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(entry.getIndexSupBook());
            if (supBook.isExternBookRef()) {
                externBookRef = true;
            }
            return super.unparse(xti);
        }
    }
}
