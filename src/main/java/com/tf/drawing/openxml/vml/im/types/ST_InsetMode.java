package com.tf.drawing.openxml.vml.im.types;

/**
 * ST_InsetMode Simple Type: whether text insets are chosen automatically or given.
 */
public enum ST_InsetMode {

    auto,
    custom;

    /**
     * @return the constant written as the text, or null when the text is none of them
     */
    public static ST_InsetMode constant(String text) {
        if (text == null) {
            return null;
        }
        for (ST_InsetMode mode : values()) {
            if (mode.name().equals(text.trim())) {
                return mode;
            }
        }
        return null;
    }
}
