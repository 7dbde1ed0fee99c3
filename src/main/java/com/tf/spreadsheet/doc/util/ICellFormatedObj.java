package com.tf.spreadsheet.doc.util;

/**
 * An object with a cell format (a row, a column info) whose format can be cleared.
 */
public interface ICellFormatedObj {

    short getCellFormatIndex();

    /** Resets the format to the default one; @return the object to keep, or null for none. */
    ICellFormatedObj clear(short defaultFormatIndex);
}
