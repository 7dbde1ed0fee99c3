package com.tf.spreadsheet.doc.format;

/**
 * A cell format property with a text value (such as a number format or a font name).
 */
public class CellFormatStringProperty extends CellFormatProperty {

    private final String value;

    /**
     * value may be null. equals treats two nulls as equal, and hashCode uses 0 for null.
     */
    public CellFormatStringProperty(byte type, String value) {
        super(type);
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        String other = ((CellFormatStringProperty) obj).value;
        // Compares text by content and never calls a method on a null value.
        return value == null ? other == null : value.equals(other);
    }

    public int hashCode() {
        return type * 31 + (value == null ? 0 : value.hashCode());
    }

    public CellFormatStringProperty clone() {
        return new CellFormatStringProperty(type, value);
    }
}
