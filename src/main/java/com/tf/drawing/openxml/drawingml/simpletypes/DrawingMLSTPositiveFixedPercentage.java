package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_PositiveFixedPercentage.</b> A percentage held as an ST_Percentage value.
 */
public final class DrawingMLSTPositiveFixedPercentage {

    public DrawingMLSTPercentage value = null;

    /**
     * @param aString
     * @return ST_PositiveFixedPercentage
     */
    public static DrawingMLSTPositiveFixedPercentage createObjectFromString(String aString) {
        // The held value is exactly what DrawingMLSTPercentage parses, with no conversion added
        // here.
        DrawingMLSTPositiveFixedPercentage percentage = new DrawingMLSTPositiveFixedPercentage();
        // Parse errors from DrawingMLSTPercentage are passed on to the caller.
        percentage.value = DrawingMLSTPercentage.createObjectFromString(aString);
        return percentage;
    }
}
