package com.tf.write.constant;

/**
 * The underline kinds of WordprocessingML (2003 XML), indexed by the underline code of the model.
 */
public interface IUnderLineValue
{
    /**
     * The index is the underline code, with 0 for none; for example, 5 gives dotted-heavy.
     */
    public static final String[] UNDERLINE_NAME =
    {
        "none", "single", "words", "double", "dotted", "dotted-heavy", "thick", "dash",
        "dashed-heavy", "dash-long", "dash-long-heavy", "dot-dash", "dash-dot-heavy", "dot-dot-dash",
        "dash-dot-dot-heavy", "wave", "wavy-heavy", "wavy-double",
    };
}
