package com.tf.cvcalc.filter.txt;

/**
 * How a text file is split into cells when it is opened: by commas, by tabs, and whether the
 * fields are delimited at all.
 */
public final class TextImportDelimitInfo extends TextImportInfo {

    /**
     * Both start false; only isDelimitDataType starts true.
     */
    public boolean isCommaChecked;
    public boolean isTabChecked;
    /** Whether fields are split by delimiters (rather than by fixed widths). */
    public boolean isDelimitDataType = true;

    public TextImportDelimitInfo() {
    }
}
