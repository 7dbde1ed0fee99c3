package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_TextMargin.</b> A paragraph margin, an ST_Coordinate32 in EMUs.
 */
public final class DrawingMLSTTextMargin {

    public DrawingMLSTCoordinate32 value = null;

    /**
     * @param aString
     * @return ST_TextMargin
     */
    public static DrawingMLSTTextMargin createObjectFromString(String aString) {
        DrawingMLSTTextMargin margin = new DrawingMLSTTextMargin();
        // Parse errors from DrawingMLSTCoordinate32 are passed on to the caller.
        margin.value = DrawingMLSTCoordinate32.createObjectFromString(aString);
        return margin;
    }
}
