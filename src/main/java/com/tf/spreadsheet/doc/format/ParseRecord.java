package com.tf.spreadsheet.doc.format;

/**
 * The result of parsing a typed text: the number it stands for and the index of the number format
 * it was written in.
 */
public class ParseRecord {

    /**
     * A new record holds 0 in both fields until a parser fills them.
     */
    public double number;
    public short index;
}
