package com.tf.thinkdroid.pdf.blocker;

import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Vector;

/**
 * A line of reflowed text: the text objects laid out on it and its underlines.
 */
public final class ReflowTextLineObj {

    public Vector<TextObj> textObjs = new Vector<TextObj>(5, 5);
    /** underline rectangles, or null when there are none */
    public Vector<XYRect> underlines = null;

    /** bounding box */
    public int xBegin, yBegin, xEnd, yEnd;

    public ReflowTextLineObj() {
    }

    /**
     * Adds a finished text object; the line's box grows to cover its box.
     */
    public final void AddTextObj(TextObj textObj) {
        // An object without a user box is still added, but the line's box ignores it.
        XYRect box = textObj.userBBox;
        if (box != null) {
            // The box is copied only while the list is empty. A boxed object that follows an
            // unboxed one grows the box from its starting zeros.
            if (textObjs.isEmpty()) {
                xBegin = box.x;
                yBegin = box.y;
                xEnd = box.x + box.width;
                yEnd = box.y + box.height;
            } else {
                xBegin = Math.min(xBegin, box.x);
                yBegin = Math.min(yBegin, box.y);
                xEnd = Math.max(xEnd, box.x + box.width);
                yEnd = Math.max(yEnd, box.y + box.height);
            }
        }
        textObjs.addElement(textObj);
    }

    /**
     * Adds a one pixel high underline from xStart to xEnd, just below the baseline.
     */
    public final void AddUnderline(int xStart, int xEndA, int baseline) {
        // Created on first use, so lines without underlines keep null.
        if (underlines == null) {
            underlines = new Vector<XYRect>(2, 2);
        }
        // Width is at least 1, so an empty or reversed span still draws one pixel. Example: xStart
        // 10, xEndA 10, baseline 50 gives the rectangle (10, 51, 1, 1).
        underlines.addElement(new XYRect(xStart, baseline + 1, Math.max(1, xEndA - xStart), 1));
    }
}
