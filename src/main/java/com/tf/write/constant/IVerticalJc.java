package com.tf.write.constant;

/**
 * The vertical alignments of table cells and sections in WordprocessingML (2003 XML).
 */
public interface IVerticalJc
{
    /**
     * The index is the alignment code; "both" at 2 comes before bottom at 3.
     */
    public static final String[] VERTICAL_JC_NAME = { "top", "center", "both", "bottom" };
}
