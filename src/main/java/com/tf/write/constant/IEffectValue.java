package com.tf.write.constant;

/**
 * The animated text effects of WordprocessingML (2003 XML).
 */
public interface IEffectValue
{
    /**
     * Index 0 is none; the order of the names is the effect code.
     */
    public static final String[] EFFECT_NAMES =
    {
        "none", "lights", "blink-background", "sparkle", "ants-black", "ants-red", "shimmer",
    };
}
