package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;

/**
 * The tree builder of cell and array formulas: references without a sheet stay 2D.
 */
public class GeneralPtgTreeBuilder extends BasePtgTreeBuilder {

    public GeneralPtgTreeBuilder(byte parsingType, ABook book, XTIParser xtiParser, boolean isRCType,
            boolean isTransferringWorkbook, int sheetIndex, int row, int col) {
        // The base constructor takes the cell position before the two flags, which is not the
        // order of this constructor's parameters.
        super(parsingType, book, xtiParser, sheetIndex, row, col, isRCType, isTransferringWorkbook);
    }
}
