package com.tf.write.constant;

/**
 * The horizontal and vertical alignments of frames and floating tables in WordprocessingML (2003
 * XML), indexed by the codes of the model.
 */
public interface IAlign
{
    /**
     * The index of a name is its alignment code, so the order must not change.
     */
    public static final String[] X_ALIGN_NAME = { "left", "center", "right", "inside", "outside" };
    public static final String[] Y_ALIGN_NAME = { "inline", "top", "center", "bottom", "inside", "outside" };
}
