package com.tf.write.constant;

/**
 * The section values of WordprocessingML (2003 XML), indexed by the codes of the model.
 */
public interface ISectionValue
{
    /** Section break types. */
    public static final String[] TYPE_STR = { "continuous", "next-column", "next-page", "even-page", "odd-page" };
    /** Page number chapter separators. */
    public static final String[] CHAP_SEP_VALUES = { "hyphen", "period", "colon", "em-dash", "en-dash" };
    /** The pages that show the page borders. */
    public static final String[] DISPLAY_NAME = { "all-pages", "first-page", "not-first-page" };
    /** Document grid types. */
    public static final String[] GRIDTYPE_NAME = { "default", "lines", "lines-and-chars", "snap-to-chars" };
    /** When line numbering restarts. */
    public static final String[] LINE_NUM_RESTART_STR = { "new-page", "new-section", "continuous" };
    /** What the page borders are measured from. */
    public static final String[] OFFSET_FROM_NAME = { "text", "page" };
    /** Whether the page borders are in front of or behind the text. */
    public static final String[] Z_ORDER_NAME = { "front", "back" };
}
