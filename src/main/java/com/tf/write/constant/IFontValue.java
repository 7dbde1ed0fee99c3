package com.tf.write.constant;

/**
 * The font values of WordprocessingML (2003 XML), indexed by the codes of the model.
 */
public interface IFontValue
{
    /** Font pitch. */
    public static final String[] PITCH_NAME = { "default", "fixed", "variable" };
}
