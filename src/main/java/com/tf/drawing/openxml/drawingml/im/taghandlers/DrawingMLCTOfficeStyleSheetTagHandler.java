package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;

/**
 * Reads a theme part (a:theme) into its model, and makes the theme from it.
 */
public final class DrawingMLCTOfficeStyleSheetTagHandler extends DrawingMLModelTagHandler<DrawingMLCTOfficeStyleSheet> {

    public DrawingMLCTOfficeStyleSheetTagHandler(DrawingMLImportContext context) {
        super(context, DrawingMLCTOfficeStyleSheet.class);
    }

    /**
     * @return the theme of the part read, or null when it has no theme elements
     */
    public final IDrawingMLThemeCore getTheme() {
        // A part whose start never ran, or one without themeElements, yields null; callers must
        // check for it before use.
        if (object == null || object.themeElements == null) {
            return null;
        }
        // Each call builds a new theme over the same model object.
        return new DrawingMLTheme(object);
    }
}
