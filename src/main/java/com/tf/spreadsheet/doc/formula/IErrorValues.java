package com.tf.spreadsheet.doc.formula;

/**
 * The error value tables shared by error values and function exceptions.
 * <p>
 * An error value is known by three numbers: its index (0 NULL, 1 DIV/0, 2 VALUE, 3 REF, 4 NAME,
 * 5 NUM, 6 N/A, the order of the BIFF error codes), its BIFF error code (the byte stored in cells
 * and in the tErr token) and its position in {@link ErrorValues}' text tables (0 DIV, 1 NA, 2 NAME,
 * 3 NULL, 4 NUM, 5 REF, 6 VALUE).
 */
public interface IErrorValues {

    /** BIFF error codes, in the order of the {@link ErrorValues} text tables. */
    byte[] ERROR_PTGS = {0x07, 0x2A, 0x1D, 0x00, 0x24, 0x17, 0x0F};

    /** For each error index, the position of its text in the {@link ErrorValues} tables. */
    int[] CHAR_INDEX = {3, 0, 6, 5, 2, 4, 1};

    /** For each error index, its BIFF error code. */
    byte[] INDEX_PTGS = {0x00, 0x07, 0x0F, 0x17, 0x1D, 0x24, 0x2A};
}
