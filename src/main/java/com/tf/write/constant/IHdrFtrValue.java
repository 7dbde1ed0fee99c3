package com.tf.write.constant;

/**
 * The kinds of header and footer of WordprocessingML (2003 XML).
 */
public interface IHdrFtrValue
{
    /**
     * Ordered odd, even, first; the index selects the header or footer kind.
     */
    public static final String[] TYPE_NAME = { "odd", "even", "first" };
}
