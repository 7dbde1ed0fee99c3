package com.tf.spreadsheet.filter.biff;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.filter.IRecordReader;

/**
 * Gives record parsers access to the book, the current sheet and the formula parsers while a BIFF
 * stream is being read.
 */
public interface IBiffRecordReader extends IRecordReader {

    /**
     * @return Sheet
     */
    ASheet getSheet();

    /**
     * @return Book
     */
    ABook getBook();

    /**
     * @return the FormatManager
     */
    com.tf.spreadsheet.filter.FormatManager getFormatMgr();

    /**
     * @return formula parser in extern functions
     */
    CVFormulaImporter getExternFormulaParser();

    /**
     * @return formula parser
     */
    CVFormulaImporter getFormulaParser();

    /**
     * for Name
     * 
     * @param name
     * @param bExp
     * @param offset
     * @param len
     * @param isGlobal
     */
    void addName(String name, byte[] bExp, int offset, int len, boolean isGlobal);

    /**
     * @return whether is biff7
     */
    boolean isBiff7();

    /**
     * Set unsupported record ID
     */
    void setUnsupport(UnSupportedData usData);
}
