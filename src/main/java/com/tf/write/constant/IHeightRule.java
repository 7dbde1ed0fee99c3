package com.tf.write.constant;

/**
 * The height rules of rows and frames in WordprocessingML (2003 XML).
 */
public interface IHeightRule
{
    /**
     * Same names and order as the line spacing rules of IParaLineSpacingValue.
     */
    public static final String[] H_RULE_NAME = { "auto", "exact", "at-least" };
}
