package com.tf.write.constant;

/**
 * The line spacing rules of WordprocessingML (2003 XML).
 */
public interface IParaLineSpacingValue
{
    /**
     * Index 0 is auto, 1 exact and 2 at-least; the order fixes the codes.
     */
    public static final String[] LINE_RULE_NAMES = { "auto", "exact", "at-least" };
}
