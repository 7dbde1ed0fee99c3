package com.tf.write.constant;

/**
 * The page orientations of WordprocessingML (2003 XML).
 */
public interface IPaperValue
{
    public static final String[] ORIENT_NAME = { "portrait", "landscape" };
}
