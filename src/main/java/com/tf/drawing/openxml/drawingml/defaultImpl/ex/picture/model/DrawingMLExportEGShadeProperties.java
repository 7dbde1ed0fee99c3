/*
 * Picks the shading element for an exported gradient. getObject hands the caller's
 * GradientProperty to a new linear or path shade object that shares this object's export context.
 * With no gradient set, it returns null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;

/**
 * Export view of a gradient's shading: linear for a gradient without a path, path shading for
 * the others.
 */
public class DrawingMLExportEGShadeProperties extends DrawingMLEGShadeProperties {

    public GradientProperty gradientProperty = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGShadeProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public Object getObject() {
        if (gradientProperty == null) {
            return null;
        }
        // Only PATH_LINEAR selects linear shading; every other path value goes to the path shade
        // below.
        if (gradientProperty.path == GradientProperty.PATH_LINEAR) {
            DrawingMLExportCTLinearShadeProperties linear = new DrawingMLExportCTLinearShadeProperties(context);
            // The reference is shared, not copied, so the shade object sees any later change made
            // to the same GradientProperty.
            linear.gradientProperty = gradientProperty;
            return linear;
        }
        DrawingMLExportCTPathShadeProperties path = new DrawingMLExportCTPathShadeProperties(context);
        path.gradientProperty = gradientProperty;
        return path;
    }
}
