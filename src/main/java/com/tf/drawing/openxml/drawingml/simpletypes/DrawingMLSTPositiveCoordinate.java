package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_PositiveCoordinate.</b> A non-negative coordinate in EMUs.
 */
public final class DrawingMLSTPositiveCoordinate {

    public Long value = null;

    /**
     * @param aString
     * @return ST_PositiveCoordinate
     */
    public static DrawingMLSTPositiveCoordinate createObjectFromString(String aString) {
        DrawingMLSTPositiveCoordinate positiveCoordinate = new DrawingMLSTPositiveCoordinate();
        // Throws NumberFormatException for non-integer text.
        positiveCoordinate.value = Long.parseLong(aString);
        return positiveCoordinate;
    }
}
