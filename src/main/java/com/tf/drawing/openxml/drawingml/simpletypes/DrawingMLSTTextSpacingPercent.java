package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_TextSpacingPercentOrPercentString.</b> Line or paragraph spacing as a percentage of the
 * text size.
 */
public final class DrawingMLSTTextSpacingPercent {

    public DrawingMLSTPercentage value = null;

    /**
     * @param aString
     * @return ST_TextSpacingPercent
     */
    public static DrawingMLSTTextSpacingPercent createObjectFromString(String aString) {
        DrawingMLSTTextSpacingPercent percent = new DrawingMLSTTextSpacingPercent();
        // Parse errors from DrawingMLSTPercentage are passed on to the caller.
        percent.value = DrawingMLSTPercentage.createObjectFromString(aString);
        return percent;
    }
}
