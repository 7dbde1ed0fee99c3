package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

/**
 * An argument of a DrawingML guide formula: a literal value or a reference to a guide, an adjust
 * value or a built-in name (w, h, l, t, r, b, hc, vc ...).
 */
public abstract class DrawingMLArgument {

    /**
     * A literal number.
     */
    public static class DrawingMLValueArgument extends DrawingMLArgument {

        public float value;

        public DrawingMLValueArgument(float value) {
            this.value = value;
        }

        public String toString() {
            // Whole numbers print without ".0"; for example, 100000 and not 100000.0.
            return value == (long) value ? Long.toString((long) value) : Float.toString(value);
        }
    }

    /**
     * A reference by name.
     */
    public static class DrawingMLRefArgument extends DrawingMLArgument {

        public String symbol;

        public DrawingMLRefArgument(String symbol) {
            this.symbol = symbol;
        }

        public String toString() {
            return symbol;
        }
    }

    /**
     * @return a reference for a guide name, or a value for a literal token
     */
    public static DrawingMLArgument fromString(String token) {
        try {
            // Every token that Float.parseFloat accepts becomes a value, including "NaN",
            // "Infinity" and ones such as "5d" or "5f". Only the rest become references.
            return new DrawingMLValueArgument(Float.parseFloat(token));
        } catch (NumberFormatException e) {
            return new DrawingMLRefArgument(token);
        }
    }

    /**
     * @return the coordinate as a value argument (EMUs), or its guide name as a reference
     */
    public static DrawingMLArgument fromCoord(DrawingMLSTAdjCoordinate coord) {
        // A literal coordinate wins over a guide name when both are set.
        if (coord.coordinate != null) {
            return new DrawingMLValueArgument(coord.coordinate.value);
        }
        return new DrawingMLRefArgument(coord.geomGuideName);
    }

    /**
     * @return the angle as a value argument (60000ths of a degree), or its guide name as a
     *         reference
     */
    public static DrawingMLArgument fromAngle(DrawingMLSTAdjAngle angle) {
        // A literal angle wins over a guide name when both are set.
        if (angle.angle != null) {
            return new DrawingMLValueArgument(angle.angle.getValue());
        }
        return new DrawingMLRefArgument(angle.geomGuideName);
    }
}
