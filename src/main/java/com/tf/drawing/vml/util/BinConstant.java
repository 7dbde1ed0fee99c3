package com.tf.drawing.vml.util;

/**
 * Notation shared by the conversions between binary shape data and VML.
 */
public interface BinConstant {

    /** Prefix of a reference to a formula result in VML paths and handles. */
    public static final String SYMBOL_FORMULA = "@";
}
