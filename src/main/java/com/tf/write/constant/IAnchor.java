package com.tf.write.constant;

/**
 * The anchors of frames and floating tables in WordprocessingML (2003 XML).
 */
public interface IAnchor
{
    /**
     * Looked up by index, so the order of the names is fixed.
     */
    public static final String[] ANCHOR_NAME = { "text", "margin", "page" };
}
