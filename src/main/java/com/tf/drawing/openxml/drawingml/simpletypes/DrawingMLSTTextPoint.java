package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_TextPoint.</b> A size in hundredths of a point.
 */
public final class DrawingMLSTTextPoint {

    /**
     * The value may be negative. For example, 1200 is 12 points.
     */
    public Integer value = null;

    /**
     * @param aString
     * @return ST_TextPoint
     */
    public static DrawingMLSTTextPoint createObjectFromString(String aString) {
        DrawingMLSTTextPoint point = new DrawingMLSTTextPoint();
        // Throws NumberFormatException for non-integer text.
        point.value = Integer.parseInt(aString);
        return point;
    }
}
