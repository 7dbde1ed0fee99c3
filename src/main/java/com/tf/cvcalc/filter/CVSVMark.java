package com.tf.cvcalc.filter;

/**
 * The marks of character separated values: the separators a text file's fields are split by and
 * the quote that encloses a field holding a separator.
 */
public class CVSVMark {

    /** Comma separated values (.csv). */
    public static final String COMMA_SEPARATOR = ",";

    /** Tab separated values (.txt). */
    public static final String TAB_SEPARATOR = "\t";

    /** Encloses a field; doubled inside a quoted field it stands for one quote. */
    public static final String QUOTE = "\"";
}
