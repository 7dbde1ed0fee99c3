/*
 * Turns a line format's numeric dash style into a preset dash element by indexing a fixed table of
 * preset names.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;

/**
 * Export view of a line's dash style as a preset dash.
 */
public class DrawingMLExportEGLineDashProperties extends DrawingMLEGLineDashProperties {

    /** The line format's dash style, 0 (solid) to 10. */
    public int dashStyle = 0;

    protected DrawingMLExportContext context = null;

    /**
     * The position of each name must match its dash style code, because the code is used directly
     * as the index.
     */
    private static final String[] PRESETS = { "solid", "sysDash", "sysDot", "sysDashDot",
            "sysDashDotDot", "dot", "dash", "lgDash", "dashDot", "lgDashDot", "lgDashDotDot" };

    public DrawingMLExportEGLineDashProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Builds a new element on every call and never returns null.
     */
    public DrawingMLCTPresetLineDashProperties getObject() {
        DrawingMLCTPresetLineDashProperties dash = new DrawingMLCTPresetLineDashProperties();
        // An out-of-range style falls back to solid. For example, dashStyle 6 gives dash, while 11
        // or -1 gives solid.
        dash.val = (dashStyle >= 0 && dashStyle < PRESETS.length) ? PRESETS[dashStyle] : PRESETS[0];
        return dash;
    }
}
