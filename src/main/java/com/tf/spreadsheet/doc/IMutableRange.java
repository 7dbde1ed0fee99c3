package com.tf.spreadsheet.doc;

/**
 * A range that can be changed, with the relative (not absolute) flag of each of its bounds.
 */
public interface IMutableRange extends IRange {

    /**
     * True when the first row bound is relative: written 1, not $1.
     */
    boolean isRow1Rel();

    boolean isRow2Rel();

    boolean isCol1Rel();

    boolean isCol2Rel();
}
