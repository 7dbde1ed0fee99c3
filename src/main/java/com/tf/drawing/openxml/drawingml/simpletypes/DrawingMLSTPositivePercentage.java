package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_PositivePercentage.</b> A percentage held as an ST_Percentage value.
 */
public final class DrawingMLSTPositivePercentage {

    public DrawingMLSTPercentage value = null;

    /**
     * @param aString
     * @return ST_PositivePercentage
     */
    public static DrawingMLSTPositivePercentage createObjectFromString(String aString) {
        // The held value is exactly what DrawingMLSTPercentage parses, with no conversion added
        // here.
        DrawingMLSTPositivePercentage percentage = new DrawingMLSTPositivePercentage();
        // Parse errors from DrawingMLSTPercentage are passed on to the caller.
        percentage.value = DrawingMLSTPercentage.createObjectFromString(aString);
        return percentage;
    }
}
