package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_DrawingElementId.</b> The unsigned id of a drawing element.
 */
public final class DrawingMLSTDrawingElementId {

    public Integer value = null;

    /**
     * @param aString
     * @return ST_DrawingElementId
     */
    public static DrawingMLSTDrawingElementId createObjectFromString(String aString) {
        // A negative sign is accepted. For example, "4294967295" is held as -1, so compare ids as
        // unsigned.
        DrawingMLSTDrawingElementId id = new DrawingMLSTDrawingElementId();
        // Unsigned ids above the int range wrap; non-integer text throws NumberFormatException.
        id.value = (int) Long.parseLong(aString);
        return id;
    }
}
