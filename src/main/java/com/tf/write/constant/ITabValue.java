package com.tf.write.constant;

/**
 * The tab leaders of WordprocessingML (2003 XML).
 */
public interface ITabValue
{
    /** Tab alignments, indexed by the alignment code of the model. */
    public static final String[] ALIGN_STR = { "left", "center", "right", "decimal", "bar", "list", "clear" };
    /** Tab leaders. */
    public static final String[] LEAD_STR = { "none", "dot", "hyphen", "underscore", "heavy", "middle-dot" };
}
