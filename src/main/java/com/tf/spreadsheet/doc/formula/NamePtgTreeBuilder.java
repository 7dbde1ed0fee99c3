package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;

/**
 * The tree builder of defined names and chart formulas: a reference without a sheet refers to the
 * sheet the formula belongs to and is written as a 3D reference, absolute, as names keep them.
 */
public class NamePtgTreeBuilder extends BasePtgTreeBuilder {

    /** The kind of name being built (0 for a defined name). */
    private final byte nameKind;

    public NamePtgTreeBuilder(byte parsingType, ABook book, XTIParser xtiParser, int sheetIndex, boolean isRCType,
            boolean isTransferringWorkbook) {
        // -1 is passed when no name kind is given.
        this(parsingType, book, xtiParser, sheetIndex, isRCType, isTransferringWorkbook, (byte) -1);
    }

    public NamePtgTreeBuilder(byte parsingType, ABook book, XTIParser xtiParser, int sheetIndex, boolean isRCType,
            boolean isTransferringWorkbook, byte nameKind) {
        // Row and column 0, since a name has no cell of its own.
        super(parsingType, book, xtiParser, sheetIndex, 0, 0, isRCType, isTransferringWorkbook);
        this.nameKind = nameKind;
    }

    public final byte getNameKind() {
        return nameKind;
    }

    protected PtgNode createRefNode(CVRange range) {
        // With no sheet, the base builder makes a plain reference.
        if (sheetIndex < 0) {
            return super.createRefNode(range);
        }
        // The XTI entry spans just this sheet: its first and last sheet are both sheetIndex.
        return create3DRefNode(book.m_xtiMgr.getIndexOfInternal(sheetIndex, sheetIndex), range);
    }
}
