package com.tf.drawing.openxml.vml.im.types;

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
     * @return the constant written as the text, or null when the text is none of them
     */
    public static ST_TrueFalse constant(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        for (ST_TrueFalse type : values()) {
            if (type.value.equals(trimmed)) {
                return type;
            }
        }
        return null;
    }
}
