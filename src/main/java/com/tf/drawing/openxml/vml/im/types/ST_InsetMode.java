package com.tf.drawing.openxml.vml.im.types;

import org.xml.sax.SAXException;

/**
 * ST_InsetMode Simple Type: whether text insets are chosen automatically or given.
 */
public enum ST_InsetMode {

    auto,
    custom;

    /**
     * @return the constant written as the text, or null for no text
     * @throws SAXException when the text is none of the values
     */
    public static ST_InsetMode constant(String text) throws SAXException {
        if (text == null) {
            return null;
        }
        for (ST_InsetMode mode : values()) {
            // Surrounding white space is ignored, but case is not, so "Auto" throws.
            if (mode.name().equals(text.trim())) {
                return mode;
            }
        }
        throw new SAXException("Invalid ST_InsetMode value: " + text);
    }
}
