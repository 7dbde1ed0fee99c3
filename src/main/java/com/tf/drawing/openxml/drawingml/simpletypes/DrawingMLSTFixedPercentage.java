package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_FixedPercentage.</b> A percentage held as an ST_Percentage value.
 */
public final class DrawingMLSTFixedPercentage {

    public DrawingMLSTPercentage value = null;

    /**
     * @param aString
     * @return ST_FixedPercentage
     */
    public static DrawingMLSTFixedPercentage createObjectFromString(String aString) {
        // The held value is exactly what DrawingMLSTPercentage parses, with no conversion added
        // here.
        DrawingMLSTFixedPercentage percentage = new DrawingMLSTFixedPercentage();
        // Parse errors from DrawingMLSTPercentage are passed on to the caller.
        percentage.value = DrawingMLSTPercentage.createObjectFromString(aString);
        return percentage;
    }
}
