package com.tf.drawing.openxml.vml.im.types;

import org.xml.sax.SAXException;

/**
 * ST_TrueFalse Simple Type: "t", "f", "true" or "false".
 */
public enum ST_TrueFalse {

    t("t", true),
    f("f", false),
    TRUE("true", true),
    FALSE("false", false);

    private final String value;
    private final boolean drawingValue;

    private ST_TrueFalse(String value, boolean drawingValue) {
        this.value = value;
        this.drawingValue = drawingValue;
    }

    public final String getValue() {
        return value;
    }

    public final boolean toDrawingValue() {
        return drawingValue;
    }

    /**
     * @return the constant written as the text, or null for no text
     * @throws SAXException when the text is none of the values
     */
    public static ST_TrueFalse constant(String text) throws SAXException {
        if (text == null) {
            return null;
        }
        // Matching is by the markup string, not the constant name, and is case-sensitive, so
        // "True" throws. The exception message quotes the untrimmed text.
        String trimmed = text.trim();
        for (ST_TrueFalse type : values()) {
            if (type.value.equals(trimmed)) {
                return type;
            }
        }
        throw new SAXException("Invalid ST_TrueFalse value: " + text);
    }
}
