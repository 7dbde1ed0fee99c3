package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_Coordinate.</b> A coordinate in EMUs (English Metric Units, 914400 to the inch).
 */
public final class DrawingMLSTCoordinate {

    /** EMUs in one twip: 914400 per inch divided by 1440 twips per inch. */
    private static final float EMU_PER_TWIP = 635f;

    public Long value = null;

    /**
     * @return the coordinate converted from EMUs to twips
     */
    public final float getValueInTwip() {
        // A null value throws NullPointerException on unboxing. For example, 914400 EMUs is 1440
        // twips. The float result loses precision for very large values.
        return value / EMU_PER_TWIP;
    }

    /**
     * @param aString
     * @return ST_Coordinate
     */
    public static DrawingMLSTCoordinate createObjectFromString(String aString) {
        DrawingMLSTCoordinate coordinate = new DrawingMLSTCoordinate();
        // Throws NumberFormatException for non-integer text.
        coordinate.value = Long.parseLong(aString);
        return coordinate;
    }
}
