package com.tf.cvcalc.doc.filter;

/**
 * Told how far the loading of a workbook has come, so the screen can show parts early.
 */
public interface IImportListener {

    /** Everything is read. */
    void allLoaded();

    /** The workbook part (styles, names, sheet list) is read. */
    void bookLoaded();

    /** A block of rows of the sheet is read. */
    void rowBlockLoaded(int sheetIndex, int rowIndex);

    /** The sheet is read. */
    void aSheetLoaded(int sheetIndex);
}
