/*
 * Holds up to three replacement schemes: color, font and format. Each starts null, and the getters
 * hand back the fields unchanged, so any caller must be ready for null from each of them.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_BaseStylesOverride: the schemes a theme override replaces. @handwritten
 */
public class DrawingMLCTBaseStylesOverride extends DrawingMLObject {

    public DrawingMLCTColorScheme clrScheme = null;
    public DrawingMLCTFontScheme fontScheme = null;
    public DrawingMLCTStyleMatrix fmtScheme = null;

    public DrawingMLCTColorScheme getClrScheme() {
        return clrScheme;
    }

    public DrawingMLCTFontScheme getFontScheme() {
        return fontScheme;
    }

    public DrawingMLCTStyleMatrix getFmtScheme() {
        return fmtScheme;
    }
}
