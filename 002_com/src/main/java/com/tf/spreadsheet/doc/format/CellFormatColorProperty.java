package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CVColor;

/**
 * PropertyBase which has color.
 */

public class CellFormatColorProperty extends CellFormatProperty {
    /**
     * property color
     */
    CVColor color;

    /**
     * PropertyBase which has color.
     * 
     * @param type property type
     * @param color property color
     */
    public CellFormatColorProperty(byte type, CVColor color) {
        super(type);
        // Stored as given. A null color makes equals and clone throw NullPointerException.
        this.color = color;
    }

    /**
     * Equality check. Color values are only compared for color types 1 and 3.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        CellFormatColorProperty property = (CellFormatColorProperty) obj;
        // Color types must match. The value is compared only for types 1 and 3; for any other
        // type, two colors of that type are equal regardless of value.
        if (!(property.color.type == color.type &&
                ((color.type != 1 && color.type != 3) || property.color.value == color.value)))
            return false;
        return true;
    }

    /**
     * Get color.
     */
    public final CVColor getColor() {
        return color;
    }

    /**
     * Copy object and return.
     */
    @Override
    public CellFormatColorProperty clone() {
       return new CellFormatColorProperty(type, color.clone());
    }
}
