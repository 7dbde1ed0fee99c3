/*
 * Argument values feed adjust handles and shape formulas: each one holds an int value and turns it
 * into a real value for a given shape. The create(int) method maps an index in TYPE_PARAM to the
 * nested subclass with the same position. The create(String) method parses tokens such as "#0",
 * "@3" or "width" by finding the longest prefix and then reading the digits after it. Each
 * subclass overrides one or more getRealValue overloads. The base overloads that take more
 * parameters fall back to the one-shape form. FormulaIndex can also cache its results, per formula
 * index, in a map that the caller supplies.
 */
package com.tf.drawing;

import com.tf.drawing.util.MetricUtil;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;

/**
 * A class for posting an argument to an adjust handle or formula.
 * It has a value and real value.
 * 
 */
public class Argument implements Serializable {

    /**
     * Positions match the case numbers in create(int), and toString of each subclass returns its
     * own entry. The final empty entry is a prefix of every string, so create(String) never
     * returns null. A token with no known prefix, such as "500", becomes a plain Argument with
     * value 500.
     */
    public static final String[] TYPE_PARAM = {"@", "#", "width", "height", "topLeft", "bottomRight",
        "center", "xcenter", "ycenter", "xlimo", "ylimo", "hasstroke", "hasfill",
        "pixellinewidth", "pixelwidth", "pixelheight", "emuwidth", "emuheight",
        "emuwidth2", "emuheight2", "lineDrawn",
        ""};

    /**
     * Set to -1 by the no-argument constructor. For "#" and "@" types it is the adjust or formula
     * index; for other types it is any number parsed after the prefix.
     */
    protected int value;

    public Argument() {
        this.value = -1;
    }

    public Argument(int value) {
        this.value = value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Base real value is the raw int, used for plain numeric constants.
     */
    public double getRealValue(IShape shape) {
        return value;
    }

    /**
     * Falls back to the one-shape overload, so subclasses that override only that form, such as
     * Width or TopLeft, are still reached by three-argument callers.
     */
    public double getRealValue(IShape shape, boolean isX, Rectangle textbox) {
        return getRealValue(shape);
    }

    /**
     * Falls back to the one-shape overload, not the three-argument one. Subclasses that override
     * only the three-argument form, such as EmuWidth or PixelHeight, therefore return their raw
     * value through this call.
     */
    public double getRealValue(IShape shape, boolean isX, Rectangle textbox, HashMap<Integer, Double> savedValues) {
        return getRealValue(shape);
    }

    public String toString() {
        return String.valueOf(value);
    }

    /**
     * Types 0 to 20 follow the order of TYPE_PARAM. Any other number gives a plain Argument, and
     * every result starts with value -1.
     */
    public static final Argument create(int type) {
        Argument ret;
        switch (type) {
            case 0:
                ret = new Argument.FormulaIndex();
                break;

            case 1:
                ret = new Argument.AdjustIndex();
                break;

            case 2:
                ret = new Argument.Width();
                break;

            case 3:
                ret = new Argument.Height();
                break;

            case 4:
                ret = new Argument.TopLeft();
                break;

            case 5:
                ret = new Argument.BottomRight();
                break;

            case 6:
                ret = new Argument.Center();
                break;

            case 7:
                ret = new Argument.XCenter();
                break;

            case 8:
                ret = new Argument.YCenter();
                break;

            case 9:
                ret = new Argument.XLimo();
                break;

            case 10:
                ret = new Argument.YLimo();
                break;

            case 11:
                ret = new Argument.HasStroke();
                break;

            case 12:
                ret = new Argument.HasFill();
                break;

            case 13:
                ret = new Argument.PixelLineWidth();
                break;

            case 14:
                ret = new Argument.PixelWidth();
                break;

            case 15:
                ret = new Argument.PixelHeight();
                break;

            case 16:
                ret = new Argument.EmuWidth();
                break;

            case 17:
                ret = new Argument.EmuHeight();
                break;

            case 18:
                ret = new Argument.EmuWidth2();
                break;

            case 19:
                ret = new Argument.EmuHeight2();
                break;

            case 20:
                ret = new Argument.LineDrawn();
                break;

            default :
                ret = new Argument();
                break;
        }
        return ret;
    }

    /**
     * Matching is case-insensitive and takes the longest matching prefix in TYPE_PARAM, so "topLeft"
     * and "TopLeft" both give a TopLeft. A null string throws.
     */
    public static final Argument create(String typeStr) {
        typeStr = typeStr.toLowerCase();
        Argument ret = null;
        int pos = -1;
        for (int i = 0; i < TYPE_PARAM.length; ++i) {
            // A longer match replaces a shorter one. For example, "emuwidth2" matches both
            // "emuwidth" (16) and "emuwidth2" (18), and 18 wins because its entry is longer.
            if (typeStr.startsWith(TYPE_PARAM[i].toLowerCase())
                    && (pos < 0 || TYPE_PARAM[i].length() > TYPE_PARAM[pos].length())) {
                ret = create(i);
                pos = i;
            }
        }
        if (ret != null) {
            // The numeric suffix starts right after the winning prefix. end becomes the position
            // of the last character that is not a digit or '-', or stays at the length when every
            // character is one. For "#12", begin is 1 and end is 3, which gives 12.
            int begin = TYPE_PARAM[pos].length();
            int end = typeStr.length();
            for (int i = begin; i < typeStr.length(); ++i) {
                char c = typeStr.charAt(i);
                if (Character.isDigit(c) || c == '-') {
                    continue;
                }
                end = i;
            }
            // With no suffix, as in "width", value keeps the -1 from the no-argument constructor.
            // A suffix that is not a valid int, such as "@-", makes parseInt throw
            // NumberFormatException.
            if (begin != end) {
                ret.value = Integer.parseInt(typeStr.substring(begin, end));
            }
        }
        return ret;
    }

    public static class LineDrawn extends Argument {

        /**
         * Returns 1 when a line format exists and is stroked, and 0 otherwise, the same as
         * HasStroke.
         */
        public final double getRealValue(IShape shape) {
            LineFormat format = shape.getLineFormat();
            return (format != null && format.isStroked()) ? 1 : 0;
        }

        public String toString() {
            return TYPE_PARAM[20];
        }
    }

    public static class EmuHeight2 extends Argument {

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            // Reads only the parent textbox, not the shape, and converts its height from twips to
            // EMU before halving it. A null textbox throws.
            return (double) MetricUtil.twipToEmu(parentTextbox.height) / 2.0;
        }

        public String toString() {
            return TYPE_PARAM[19];
        }
    }

    public static class EmuWidth2 extends Argument {

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            return (double) MetricUtil.twipToEmu(parentTextbox.width) / 2.0;
        }

        public String toString() {
            return TYPE_PARAM[18];
        }
    }

    public static class EmuHeight extends Argument {

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            // Full parent textbox height in EMU; like the other EMU and pixel types, it is reached
            // only through the three-argument overload.
            return MetricUtil.twipToEmu(parentTextbox.height);
        }

        public String toString() {
            return TYPE_PARAM[17];
        }
    }

    public static class EmuWidth extends Argument {

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            return MetricUtil.twipToEmu(parentTextbox.width);
        }

        public String toString() {
            return TYPE_PARAM[16];
        }
    }

    public static class PixelHeight extends Argument {

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            // Parent textbox height converted from twips to pixels.
            return MetricUtil.twipToPixel(parentTextbox.height);
        }

        public String toString() {
            return TYPE_PARAM[15];
        }
    }

    public static class PixelWidth extends Argument {

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            return MetricUtil.twipToPixel(parentTextbox.width);
        }

        public String toString() {
            return TYPE_PARAM[14];
        }
    }

    public static class PixelLineWidth extends Argument {

        public final double getRealValue(IShape shape) {
            LineFormat format = shape.getLineFormat();
            // Line width is converted from points to pixels; a shape with no line format gives 0.
            return format == null ? 0 : MetricUtil.pointToPixel((float) format.getWidth());
        }

        public String toString() {
            return TYPE_PARAM[13];
        }
    }

    public static class HasFill extends Argument {

        public final double getRealValue(IShape shape) {
            FillFormat format = shape.getFillFormat();
            // Returns 1 only when a fill format exists and is filled.
            return (format != null && format.isFilled()) ? 1 : 0;
        }

        public String toString() {
            return TYPE_PARAM[12];
        }
    }

    public static class HasStroke extends Argument {

        public final double getRealValue(IShape shape) {
            LineFormat format = shape.getLineFormat();
            return (format != null && format.isStroked()) ? 1 : 0;
        }

        public String toString() {
            return TYPE_PARAM[11];
        }
    }

    public static class YLimo extends Argument {

        public final double getRealValue(IShape shape) {
            // Always -1, whatever the shape.
            return -1;
        }

        public String toString() {
            return TYPE_PARAM[10];
        }
    }

    public static class XLimo extends Argument {

        public final double getRealValue(IShape shape) {
            return -1;
        }

        public String toString() {
            return TYPE_PARAM[9];
        }
    }

    public static class YCenter extends Argument {

        public final double getRealValue(IShape shape) {
            CoordinateSpace r = shape.getCoordinateSpace();
            // Midpoint of the coordinate space on the vertical axis; for example, top 0 and bottom
            // 21600 give 10800.
            double cy = (r.getTop() + r.getBottom()) / 2.0;
            return cy;
        }

        public String toString() {
            return TYPE_PARAM[8];
        }
    }

    public static class XCenter extends Argument {

        public final double getRealValue(IShape shape) {
            CoordinateSpace r = shape.getCoordinateSpace();
            // Midpoint of the coordinate space on the horizontal axis.
            double cx = (r.getLeft() + r.getRight()) / 2.0;
            return cx;
        }

        public String toString() {
            return TYPE_PARAM[7];
        }
    }

    public static class Center extends Argument {

        /**
         * Without an axis flag, only the vertical center is returned.
         */
        public final double getRealValue(IShape shape) {
            CoordinateSpace r = shape.getCoordinateSpace();
            double cy = (r.getTop() + r.getBottom()) / 2.0;
            return cy;
        }

        /**
         * isX selects the horizontal center, left plus half the width; otherwise it returns top
         * plus half the height.
         */
        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            CoordinateSpace r = shape.getCoordinateSpace();
            double cx = r.getLeft() + r.getWidth() / 2.0;
            double cy = r.getTop() + r.getHeight() / 2.0;
            return isX ? cx : cy;
        }

        public String toString() {
            return TYPE_PARAM[6];
        }
    }

    public static class BottomRight extends Argument {

        /**
         * Without an axis flag, only the bottom edge is returned.
         */
        public final double getRealValue(IShape shape) {
            CoordinateSpace r = shape.getCoordinateSpace();
            double cy = r.getBottom();
            return cy;
        }

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            CoordinateSpace r = shape.getCoordinateSpace();
            double cx = r.getRight();
            double cy = r.getBottom();
            return isX ? cx : cy;
        }

        public String toString() {
            return TYPE_PARAM[5];
        }
    }

    public static class TopLeft extends Argument {

        /**
         * Without an axis flag, only the top edge is returned.
         */
        public final double getRealValue(IShape shape) {
            CoordinateSpace r = shape.getCoordinateSpace();
            double cy = r.getTop();
            return cy;
        }

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            CoordinateSpace r = shape.getCoordinateSpace();
            double cx = r.getLeft();
            double cy = r.getTop();
            return isX ? cx : cy;
        }

        public String toString() {
            return TYPE_PARAM[4];
        }
    }

    public static class Height extends Argument {

        public final double getRealValue(IShape shape) {
            CoordinateSpace r = shape.getCoordinateSpace();
            return r.getHeight();
        }

        public String toString() {
            return TYPE_PARAM[3];
        }
    }

    public static class Width extends Argument {

        public final double getRealValue(IShape shape) {
            CoordinateSpace r = shape.getCoordinateSpace();
            return r.getWidth();
        }

        public String toString() {
            return TYPE_PARAM[2];
        }
    }

    public static class AdjustIndex extends Argument {

        public final double getRealValue(IShape shape) {
            // Reads the shape's adjust value at the index held in value.
            return shape.getAdjustValue(getValue());
        }

        /**
         * To process the calculations of adjust index for specific shapes,
         * the width/height is needed. To do so got the textbox from parent.
         * 
         */
        public final double getRealValue(IShape shape, boolean isX, Rectangle textbox) {
            int adjID = getValue();
            double adjValue = shape.getAdjustValue(adjID);
            if (shape instanceof AutoShape) {
                AutoShape autoShape = (AutoShape) shape;
                int type = AdjustHandle.getAdjustValueLocationType(autoShape, adjID);
                boolean adjTypeOK = type == 3
                        || type == 4;
                int shapeType = shape.getShapeType();
                /* For these location types and shape types 98 and 97 the
                 * adjust value is scaled down by the ratio of the longer to the
                 * shorter side along the longer axis.
                 */
                if (adjTypeOK || shapeType == 98 || shapeType == 97) {
                    double width = textbox.width;
                    double height = textbox.height;
                    // The value is scaled only on the longer axis. For example, with a textbox 200
                    // wide and 100 high and isX true, the ratio is 2, so 5400 becomes 2700. Equal
                    // sides leave it unchanged. A zero side makes the ratio infinite, which drives
                    // a finite value to 0.
                    boolean isReverse = (isX && width > height) || (!isX && width < height);
                    adjValue = (isReverse ? adjValue / (Math.max(width, height) / Math.min(width, height)) : adjValue);
                }
            }
            return adjValue;
        }

        public String toString() {
            // Produces "#" followed by the index, which create(String) parses back into an
            // AdjustIndex.
            return TYPE_PARAM[1] + value;
        }
    }

    public static class FormulaIndex extends Argument {

        /**
         * Only the three- and four-argument forms evaluate a formula; the one-shape form returns
         * the raw index. An index outside the formula array throws.
         */
        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox) {
            if (!(shape instanceof AutoShape)) {
                throw new IllegalArgumentException("Argument shape must be the instance of AutoShape for using Formulas.");
            }
            AutoShape shapeAS = (AutoShape) shape;
            Formula[] formulas = shapeAS.getFormulas();
            return formulas[value].getResult(shapeAS, isX, parentTextbox);
        }

        public final double getRealValue(IShape shape, boolean isX, Rectangle parentTextbox, HashMap<Integer, Double> savedValues) {
            if (!(shape instanceof AutoShape)) {
                throw new IllegalArgumentException("Argument shape must be the instance of AutoShape for using Formulas.");
            }
            AutoShape shapeAS = (AutoShape) shape;
            Formula[] formulas = shapeAS.getFormulas();
            int adjID = AdjustHandle.getAdjustValueLocationType(shapeAS, getValue());
            double result;
            /* For these location types and shape types the result depends on
             * the axis, so it is always recalculated instead of taken from
             * the saved values.
             */
            boolean takeCare = (adjID == 3
                    || adjID == 4
                    || shapeAS.getShapeType() == 98
                    || shapeAS.getShapeType() == 97);
            // Results are stored under the formula index in the caller's map, so later references
            // in the same evaluation reuse them without evaluating again. The map must not be
            // null. When takeCare is true, the result is always recomputed and overwrites the
            // stored entry.
            if (!savedValues.containsKey(value) || takeCare) {
                result = formulas[value].getResult(shapeAS, isX, parentTextbox, savedValues);
                savedValues.put(value, result);
            } else {
                result = savedValues.get(value).doubleValue();
            }
            return result;
        }

        public String toString() {
            // Produces "@" followed by the index, matching the token that create(String) reads.
            return TYPE_PARAM[0] + value;
        }
    }
}
