package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/**
 * Resolves the name of a scheme color (schemeClr val) to the index of the color scheme slot
 * that MSOColor scheme colors (type 8) carry.
 */
public interface IDrawingMLSchemeColorGetter {

    /**
     * Returns the slot index for a name such as "bg1".
     */
    public int convertColorSchemeIndex(String name);
}
