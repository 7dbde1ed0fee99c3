/*
 * Translates an outer shadow's settings into a numeric style index and, for a few indices, builds
 * a highlight color derived from a given color. getShadowStyleIndex and getShadowHighlight do not
 * depend on each other. Indices 13 and 17 produced by the first are among those the second
 * accepts.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.color.operations.ApplyColorLimit;
import com.tf.drawing.color.operations.ColorTransform;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.ui.StyleUIConstants;

public final class PresetShadowUtil implements StyleUIConstants {

    /**
     * Returns 0 when the shadow is not shown, 13 for type 1 and 17 for type 5. For type 2 it
     * returns 19, 15, 16, 11 or 12, chosen by perspective and scale signs. Every other case stays
     * -1, including type 2 with any other perspective.
     */
    public static int getShadowStyleIndex(OuterShadowFormat shadow) {
        int index = -1;

        if (!shadow.isShadowed()) {
            index = 0;

        } else {
            switch (shadow.getType()) {
            case 1:
                index = 13;
                break;
            case 2:
                // These are exact double comparisons: the perspective must equal -1/8192 or
                // -2/8192 precisely to select a style.
                if (shadow.getPerspectiveY() == -1 / 8192.0) {
                    index = 19;
                } else if (shadow.getPerspectiveY() == -2 / 8192.0) {
                    // Example: perspective -2/8192 with a negative vertical scale and a positive
                    // Y-to-X scale gives 15. A non-negative vertical scale with a non-positive
                    // Y-to-X scale gives 12.
                    if (shadow.getVerticalScale() < 0) {
                        if (shadow.getScaleYToX() > 0) {
                            index = 15;
                        } else {
                            index = 16;
                        }

                    } else {
                        if (shadow.getScaleYToX() > 0) {
                            index = 11;
                        } else {
                            index = 12;
                        }
                    }
                }
                break;
            case 5:
                index = 17;

            }
        }

        return index;
    }

    /**
     * For 13, 17 and 18, returns a clone of color whose operation group gains a nested group:
     * three ColorTransforms on elements 0, 2 and 1, followed by a limit step. Any other index
     * returns null.
     */
    public static DrawingMLMSOColor getShadowHighlight(int styleIndex, DrawingMLMSOColor color) {
        switch (styleIndex) {
        case 13:
        case 17:
        case 18:

            DrawingMLMSOColor highlightColor_13 = color.clone();

            GroupColorOperation highlightGroup_13 = highlightColor_13.getColorOperation();

            GroupColorOperation op = new GroupColorOperation();
            op.add(applyColorOff(0, 0.4f));
            op.add(applyColorOff(2, 0.4f));
            op.add(applyColorOff(1, 0.4f));
            // Inside the nested group, the limit step runs after the three transforms.
            op.add(new ApplyColorLimit());

            highlightGroup_13.add(op);
            highlightColor_13.setColorOperation(highlightGroup_13);

            return highlightColor_13;
        }

        return null;
    }

    /**
     * Calls setElement with the given element, 4 and the constant 0.4f.
     */
    private static ColorTransform applyColorOff(int element, float off) {
        ColorTransform off1 = new ColorTransform();
        off1.setElement(element, 4, 0.4f);
        return off1;
    }

}
