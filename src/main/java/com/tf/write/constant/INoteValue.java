package com.tf.write.constant;

/**
 * The footnote and endnote values of WordprocessingML (2003 XML), indexed by the codes of the model.
 */
public interface INoteValue
{
    /** Where the notes are placed. */
    public static final String[] STR_POS = { "sect-end", "page-bottom", "beneath-text", "doc-end" };
    /** When the numbering restarts. */
    public static final String[] STR_RESTART = { "continuous", "each-sect", "each-page" };
    /** The kinds of note. */
    public static final String[] STR_TYPE = { "normal", "separator", "continuation-separator", "continuation-notice" };
}
