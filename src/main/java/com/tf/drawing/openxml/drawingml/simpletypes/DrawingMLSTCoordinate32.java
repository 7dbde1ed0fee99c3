package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_Coordinate32.</b> A 32-bit coordinate in EMUs.
 */
public final class DrawingMLSTCoordinate32 {

    public Integer value = null;

    /**
     * @param aString
     * @return ST_Coordinate32
     */
    public static DrawingMLSTCoordinate32 createObjectFromString(String aString) {
        // Text outside the int range also throws NumberFormatException.
        DrawingMLSTCoordinate32 coordinate32 = new DrawingMLSTCoordinate32();
        // Throws NumberFormatException for non-integer text.
        coordinate32.value = Integer.parseInt(aString);
        return coordinate32;
    }
}
