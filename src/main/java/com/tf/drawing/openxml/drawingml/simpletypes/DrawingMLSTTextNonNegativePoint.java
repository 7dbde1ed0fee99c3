package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_TextNonNegativePoint.</b> A non-negative size in hundredths of a point.
 */
public final class DrawingMLSTTextNonNegativePoint {

    /**
     * For example, 100 is 1 point. Integer.parseInt also accepts a minus sign.
     */
    public Integer value = null;

    /**
     * @param aString
     * @return ST_TextNonNegativePoint
     */
    public static DrawingMLSTTextNonNegativePoint createObjectFromString(String aString) {
        DrawingMLSTTextNonNegativePoint point = new DrawingMLSTTextNonNegativePoint();
        // Throws NumberFormatException for non-integer text.
        point.value = Integer.parseInt(aString);
        return point;
    }
}
