package com.tf.write.constant;

/**
 * The paragraph values of WordprocessingML (2003 XML), indexed by the codes of the model.
 */
public interface IParagraphValue
{
    /** Vertical alignment of the characters on a line (text alignment). */
    public static final String[] TEXT_ALIGNMENT_NAME = { "top", "center", "baseline", "bottom", "auto" };
}
