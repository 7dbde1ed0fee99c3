package com.tf.write.constant;

/**
 * The frame values of WordprocessingML (2003 XML), indexed by the codes of the model.
 */
public interface IFrameValue
{
    /** Drop cap kinds. */
    public static final String[] DROP_CAP_NAMES = { "none", "drop", "margin" };
    /** Text wrapping around a frame. */
    public static final String[] WARP_STR = { "auto", "not-beside", "around", "tight", "through", "none" };
}
