package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_DrawingElementId.</b> The unsigned id of a drawing element.
 */
public final class DrawingMLSTDrawingElementId {

    public Long value = null;

    /**
     * @param aString
     * @return ST_DrawingElementId
     */
    public static DrawingMLSTDrawingElementId createObjectFromString(String aString) {
        DrawingMLSTDrawingElementId id = new DrawingMLSTDrawingElementId();
        // Throws NumberFormatException for non-integer text.
        id.value = Long.parseLong(aString);
        return id;
    }
}
