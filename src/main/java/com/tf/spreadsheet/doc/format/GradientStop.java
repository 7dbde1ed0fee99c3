/*
 * Pairs a gradient position with a color; equality compares the position and the color's type and
 * value fields, not the color object itself.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CVColor;

/**
 * A color of a gradient at a position from 0 to 1.
 */
public class GradientStop {

    public double position;
    public CVColor color;

    public GradientStop(double position, CVColor color) {
        this.position = position;
        this.color = color;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof GradientStop)) {
            return false;
        }
        GradientStop s = (GradientStop) obj;
        return position == s.position && (color == null ? s.color == null
                : s.color != null && color.type == s.color.type && color.value == s.color.value);
    }

    public int hashCode() {
        // Hashes the position only, so stops that differ just in color share a hash.
        return Double.valueOf(position).hashCode();
    }
}
