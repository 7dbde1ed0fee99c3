package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.ICcObj;
import com.tf.spreadsheet.doc.util.ICellFormatedObj;

/**
 * The size, format and options (hidden, outline level...) of a row or a column.
 */
public interface IRowColInfo extends ICellFormatedObj, ICcObj {

    /**
     * A short, so a size must stay within -32768 to 32767.
     */
    short getSize();

    short getSizeIgnoreHidden();


    short getOption();

    boolean isHidden();
}
