package com.tf.write.constant;

/**
 * The emphasis marks of WordprocessingML (2003 XML).
 */
public interface IEmphasisValue
{
    /**
     * Index 0 means no emphasis mark; the order maps the emphasis codes.
     */
    public static final String[] EMPHASIS_NAME = { "none", "dot", "comma", "circle", "under-dot" };
}
