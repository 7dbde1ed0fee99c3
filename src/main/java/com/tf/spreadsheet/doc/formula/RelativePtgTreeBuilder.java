package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;

/**
 * The tree builder of formulas that are shared by a block of cells (conditional formats, data
 * validations): a reference without a sheet is written relative to the formula's first cell
 * (tRefN, tAreaN).
 */
public class RelativePtgTreeBuilder extends BasePtgTreeBuilder {

    public RelativePtgTreeBuilder(byte parsingType, ABook book, XTIParser xtiParser, int row, int col, boolean isRCType,
            boolean isTransferringWorkbook) {
        super(parsingType, book, xtiParser, -1, row, col, isRCType, isTransferringWorkbook);
    }

    protected PtgNode createRefNode(CVRange range) {
        // 0x2C and 0x2D are tRefN and tAreaN (kinds 0x0C, 0x0D) with the reference class 0x20.
        RefNPtgNode node = range.isSingleCell() ? new RefNPtgNode((byte) 0x2C, range)
                : new AreaNPtgNode((byte) 0x2D, range);
        // The relative parts are written as offsets from the builder's row and column.
        node.setBase(row, col);
        return node;
    }
}
