package com.tf.write.constant;

/**
 * The table values of WordprocessingML (2003 XML), indexed by the codes of the model; the
 * alignments of floating tables are those of {@link IAlign}.
 */
public interface ITableValue extends IAlign
{
    /** The sides of cell margins: top, left, bottom, right. */
    public static final String[] MARGIN_NAME = { "top", "left", "bottom", "right" };
    /** Row and table alignment. */
    public static final String[] JC_NAME = { "left", "center", "right" };
    /** Table layout. */
    public static final String[] TBLLAYOUT_NAME = { "Auto", "Fixed" };
    /** Whether floating tables may overlap. */
    public static final String[] TBLOVERLAP_NAME = { "Never", "Overlap" };
    /** The units of a table width. */
    public static final String[] W_TYPE_NAME = { "nil", "pct", "dxa", "auto" };
}
