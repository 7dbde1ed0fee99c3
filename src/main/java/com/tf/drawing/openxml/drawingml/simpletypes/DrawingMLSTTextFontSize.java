package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_TextFontSize.</b> A font size in hundredths of a point.
 */
public final class DrawingMLSTTextFontSize {

    /**
     * For example, 1800 is 18 points. The value stays null until text is parsed.
     */
    public Integer value = null;

    /**
     * @param aString
     * @return ST_TextFontSize
     */
    public static DrawingMLSTTextFontSize createObjectFromString(String aString) {
        DrawingMLSTTextFontSize point = new DrawingMLSTTextFontSize();
        // Throws NumberFormatException for non-integer text.
        point.value = Integer.parseInt(aString);
        return point;
    }
}
