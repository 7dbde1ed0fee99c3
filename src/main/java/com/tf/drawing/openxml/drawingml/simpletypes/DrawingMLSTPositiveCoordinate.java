package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_PositiveCoordinate.</b> A non-negative coordinate in EMUs.
 */
public final class DrawingMLSTPositiveCoordinate {

    public Long value = null;

    /**
     * @return the coordinate converted from EMUs to twips (635 EMUs each)
     */
    public final float getValueInTwip() {
        // A null value throws NullPointerException. For example, 635000 EMUs is 1000 twips.
        return value / 635f;
    }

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
