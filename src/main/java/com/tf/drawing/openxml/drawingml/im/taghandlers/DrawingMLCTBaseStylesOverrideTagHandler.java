package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStylesOverride;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;

/**
 * Reads a theme override part (a:themeOverride) into its model, and makes the theme core from
 * the schemes it holds.
 */
public final class DrawingMLCTBaseStylesOverrideTagHandler extends DrawingMLModelTagHandler<DrawingMLCTBaseStylesOverride> {

    public DrawingMLCTBaseStylesOverrideTagHandler(DrawingMLImportContext context) {
        super(context, DrawingMLCTBaseStylesOverride.class);
    }

    /**
     * @return a theme core built from the overriding schemes, or null when nothing was read
     */
    public final IDrawingMLThemeCore getThemeOverride() {
        // Null means no element was read, so there is no override to apply.
        if (object == null) {
            return null;
        }
        // Each call builds a new core. A scheme absent from the override is not built, so the core
        // holds only the schemes the override gives.
        DrawingMLThemeCore core = new DrawingMLThemeCore();
        if (object.clrScheme != null) {
            core.buildClrScheme(object.clrScheme);
        }
        if (object.fmtScheme != null) {
            core.buildFmtScheme(object.fmtScheme);
        }
        if (object.fontScheme != null) {
            core.buildFontScheme(object.fontScheme);
        }
        return core;
    }
}
