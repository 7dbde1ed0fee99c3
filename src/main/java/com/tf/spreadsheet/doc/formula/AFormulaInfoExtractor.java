package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.format.FormulaSymbols;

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
        // Three bytes or fewer leave room for no operand token, so the formula counts as a value.
        if (formula == null || formula.length < 3) {
            return TYPE_VALUE;
        }
        CVByteReadWriter rw = new CVByteReadWriter(book, formula);
        // The first two bytes hold the token length, and adding 2 gives the end offset. For
        // example, a length of 9 means the tokens end at 11.
        int lastpos = rw.readShort() + 2;
        // A token length of zero is a value.
        if (rw.getPos() >= lastpos) {
            return TYPE_VALUE;
        }
        byte ptg = rw.readByte();
        // Each size is the operand bytes after the token byte, and must agree with the sizes
        // skipped in isSubTotalFormula.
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
        // The formula is a lone reference or array only when the first token's operands reach the
        // end; any further token, such as an operator, makes it a value. For a ref token with a
        // length of 9, position 3 plus 8 reaches 11, so it is a reference.
        return rw.getPos() + operandSize >= lastpos ? type : TYPE_VALUE;
    }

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
        // The unparsed text is thrown away; only the flag the finder set while writing each XTI is
        // kept.
        return finder.externBookRef;
    }

    /** The number of SUBTOTAL in the function table. */
    private static final int SUBTOTAL = 344;

    /**
     * Whether the formula calls SUBTOTAL, so that a SUBTOTAL over its cell leaves it out (nested
     * subtotals are not counted twice).
     *
     * @param book the book the formula belongs to
     * @param formula the formula token bytes (token length in the first two bytes)
     * @return true if one of its function tokens is SUBTOTAL
     */
    public static boolean isSubTotalFormula(ABook book, byte[] formula) {
        if (formula == null || formula.length < 3) {
            return false;
        }
        CVByteReadWriter rw = new CVByteReadWriter(book, formula);
        int lastpos = rw.readShort() + 2;
        // Each branch must skip exactly its token's operand bytes, or every later token is
        // misread. An unmatched token is taken as an operator with no operands.
        while (rw.getPos() < lastpos) {
            byte ptg = rw.readByte();
            if (PtgManager.isPtgFuncVar(ptg)) {
                rw.movePos(1); // argument count
                // Only tFuncVar tokens are checked for SUBTOTAL; tFunc tokens are skipped unread.
                if (rw.readShort() == SUBTOTAL) {
                    return true;
                }
            } else if (PtgManager.isPtgFunc(ptg)) {
                rw.movePos(2);
            } else if (ptg == 1 || ptg == 2) { // ptgExp, ptgTbl: row and column
                rw.movePos(8);
            } else if (ptg == 23) { // ptgStr
                // A 2-byte length, then that many bytes are skipped.
                rw.movePos(rw.readShort());
            } else if (ptg == 28 || ptg == 29) { // ptgErr, ptgBool
                rw.movePos(1);
            } else if (ptg == 30) { // ptgInt
                rw.movePos(2);
            } else if (ptg == 31) { // ptgNum
                rw.movePos(8);
            } else if (ptg == 25) { // ptgAttr; a choose attribute carries its jump table
                int flag = rw.readByte();
                // With option 4 a 2-byte count n follows, then n + 1 two-byte offsets, so n = 3
                // skips 8 bytes. Every other option carries 2 bytes of data.
                rw.movePos(flag == 4 ? (rw.readShort() + 1) * 2 : 2);
            } else if (PtgManager.isPtgArray(ptg)) {
                rw.movePos(7);
            } else if (PtgManager.isPtgName(ptg) || PtgManager.isPtgMemArea(ptg)) {
                rw.movePos(2);
            } else if (PtgManager.isPtgNameX(ptg)) {
                rw.movePos(4);
            } else if (PtgManager.isPtgRef(ptg) || PtgManager.isPtgRefErr(ptg)) {
                rw.movePos(8);
            } else if (PtgManager.isPtgArea(ptg) || PtgManager.isPtgAreaErr(ptg)) {
                rw.movePos(16);
            } else if (PtgManager.isPtgRef3d(ptg) || PtgManager.isPtgRefErr3d(ptg)) {
                rw.movePos(10);
            } else if (PtgManager.isPtgArea3d(ptg) || PtgManager.isPtgAreaErr3d(ptg)) {
                rw.movePos(18);
            }
            // operators have no operands
        }
        return false;
    }

    /**
     * An XTI unparser that notes whether an XTI it writes points to an external book.
     */
    private static final class ExternBookFinder extends XTIUnparser {

        private final ABook book;
        /**
         * Set by unparse once any XTI leads to an external book, and never cleared.
         */
        boolean externBookRef = false;

        ExternBookFinder(ABook book) {
            super(book);
            this.book = book;
        }

        @Override
        public String unparse(int xti) {
            // Each XTI is checked as it is written, before the normal text is made for it.
            CVXTI entry = (CVXTI) book.m_xtiMgr.get(xti);
            CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(entry.getIndexSupBook());
            if (supBook.isExternBookRef()) {
                externBookRef = true;
            }
            return super.unparse(xti);
        }
    }
}
