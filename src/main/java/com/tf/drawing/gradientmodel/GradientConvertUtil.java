package com.tf.drawing.gradientmodel;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Converts gradients between the binary (and VML) form - a fill angle, a focus percentage and a
 * focus rectangle - and the DrawingML form held by GradientProperty.
 * <p>
 * Binary angles are degrees counterclockwise from a top-to-bottom gradient; DrawingML angles are
 * degrees clockwise from a left-to-right gradient. A focus of 0 runs from the first color to the
 * second, 100 runs the other way, and values between place the second color at the focus with the
 * first color at both ends (a negative focus swaps the two colors).
 */
public final class GradientConvertUtil {

    private GradientConvertUtil() {
    }

    /**
     * Orders stops by position.
     */
    public static final class ColorSortComparator implements Comparator<GradientColorElement> {
        public final int compare(GradientColorElement e1, GradientColorElement e2) {
            return Double.compare(e1.pos, e2.pos);
        }
    }

    private static double normalizeAngle(double angle) {
        // Java's % keeps the sign of the dividend, so -90 % 360 is -90; adding 360 gives 270. The
        // result lies in [0, 360).
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * @param fillAngle binary fill angle in degrees
     * @param fillFocus binary focus in percent
     * @return the DrawingML angle in degrees, 0 to 360
     */
    public static double convertAngleFromFillFocus(int fillAngle, int fillFocus) {
        // For example, fillAngle 0 (top to bottom) gives 90, and fillAngle 90 gives 0. Focus 100
        // reverses the direction, so it adds 180.
        double angle = 90 - fillAngle;
        if (fillFocus == 100) {
            angle += 180;
        }
        return normalizeAngle(angle);
    }

    /**
     * @param angle DrawingML angle in degrees
     * @return the binary fill angle (-180 to 180) and focus (always 0: the stops carry the order)
     */
    public static int[] convertAngleToFillFocus(int angle) {
        // For example, angle 0 gives 90, and angle 270 gives -180, which becomes 180. The result
        // lies in (-180, 180].
        int fillAngle = 90 - angle;
        fillAngle %= 360;
        if (fillAngle > 180) {
            fillAngle -= 360;
        } else if (fillAngle <= -180) {
            fillAngle += 360;
        }
        return new int[] { fillAngle, 0 };
    }

    /**
     * Builds the stops of a two-color gradient from the fill's first and second colors.
     */
    public static List<GradientColorElement> convertColorListFromTwoColors(FillFormat fillFormat,
            int fillFocus, int fillAngle) {
        MSOColor first = fillFormat.getColor();
        MSOColor second = fillFormat.getSecondColor();
        List<GradientColorElement> list = new ArrayList<GradientColorElement>();
        // 0, 100 and -100 give the same two stops. For 100 the reversal is carried by the angle,
        // through the +180 in convertAngleFromFillFocus.
        if (fillFocus == 0 || fillFocus == 100 || fillFocus == -100) {
            list.add(new GradientColorElement(first, 0d));
            list.add(new GradientColorElement(second, 1d));
        } else if (fillFocus > 0) {
            list.add(new GradientColorElement(first, 0d));
            // For example, focus 30 gives first at 0, second at 0.3 and first at 1. The end stop
            // gets a clone so the two stops share no color object.
            list.add(new GradientColorElement(second, fillFocus / 100d));
            list.add(new GradientColorElement(first.clone(), 1d));
        } else {
            // For example, focus -30 gives second at 0, first at 0.3 and second at 1.
            list.add(new GradientColorElement(second, 0d));
            list.add(new GradientColorElement(first, -fillFocus / 100d));
            list.add(new GradientColorElement(second.clone(), 1d));
        }
        return list;
    }

    /**
     * Mirrors stops about the middle: the stops are squeezed into the first half and repeated in
     * reverse order in the second half.
     */
    public static List<GradientColorElement> convertColorListFromMultiColors(
            List<GradientColorElement> colorList) {
        List<GradientColorElement> list = new ArrayList<GradientColorElement>();
        for (GradientColorElement element : colorList) {
            // For example, stops at 0, 0.5 and 1 become 0, 0.25 and 0.5, then 0.75 and 1. The
            // mirrored half uses clones so no color is shared between halves.
            list.add(new GradientColorElement(element.c, element.pos / 2));
        }
        for (int i = colorList.size() - 1; i >= 0; i--) {
            GradientColorElement element = colorList.get(i);
            double pos = 1 - element.pos / 2;
            // The last stop sits at the middle already; it is not repeated.
            if (i == colorList.size() - 1 && element.pos == 1) {
                continue;
            }
            list.add(new GradientColorElement(element.c.clone(), pos));
        }
        return list;
    }

    /**
     * Reverses the stops in place: their order and their positions.
     */
    public static void reverseColorList(List<GradientColorElement> colorList) {
        // This changes the caller's list and its element objects, so any other list holding the
        // same elements sees the new positions. For example, 0.3 becomes 0.7.
        Collections.reverse(colorList);
        for (GradientColorElement element : colorList) {
            element.pos = 1 - element.pos;
        }
    }

    /**
     * Gives each stop an alpha between the first opacity (at position 0) and the second (at
     * position 1). Fully opaque gradients are returned unchanged.
     */
    public static List<GradientColorElement> applyAlphaValue(List<GradientColorElement> colorList,
            double opacity, double secondOpacity) {
        // A null or fully opaque input comes back as the same list; otherwise a new list with new
        // colors is built, and the input is left untouched.
        if (colorList == null || (opacity == 1 && secondOpacity == 1)) {
            return colorList;
        }
        List<GradientColorElement> list = new ArrayList<GradientColorElement>(colorList.size());
        for (GradientColorElement element : colorList) {
            // The cast picks the copying constructor that clones the operations; the MSOColor
            // overload would start with none.
            DrawingMLMSOColor color = element.c instanceof DrawingMLMSOColor
                    ? new DrawingMLMSOColor((DrawingMLMSOColor) element.c)
                    : new DrawingMLMSOColor(element.c);
            // Linear in position. For example, opacities 1 and 0.5 at position 0.5 give 0.75.
            double alpha = opacity + (secondOpacity - opacity) * element.pos;
            color.addColorOperation(ColorOperationGenerator.createAlphaSet((float) alpha));
            list.add(new GradientColorElement(color, element.pos));
        }
        return list;
    }

    /**
     * Binary focus rectangle (left, top, right and bottom edges as fractions) to a DrawingML
     * fillToRect (insets from each side).
     */
    public static RatioBounds convertFocusBoundsToFillToRect(RatioBounds focusBounds) {
        // The same formula works in both directions. For example, edges left 0.2 and right 0.8
        // give insets of 0.2 and 0.2.
        return new RatioBounds(focusBounds.getLeft(), focusBounds.getTop(),
                1 - focusBounds.getRight(), 1 - focusBounds.getBottom());
    }

    /**
     * DrawingML fillToRect (insets) to the binary focus rectangle (edges).
     */
    public static RatioBounds convertFillToRectToFocusBounds(RatioBounds fillToRect) {
        // A null rectangle gives all four values 0.
        if (fillToRect == null) {
            return new RatioBounds(0, 0, 0, 0);
        }
        return new RatioBounds(fillToRect.getLeft(), fillToRect.getTop(),
                1 - fillToRect.getRight(), 1 - fillToRect.getBottom());
    }
}
