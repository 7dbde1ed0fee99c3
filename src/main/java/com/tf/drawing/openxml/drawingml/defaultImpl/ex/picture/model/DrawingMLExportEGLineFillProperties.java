/*
 * Picks the fill element for a shape's line from its line format. It returns nothing when there is
 * no format, an empty no-fill when the line is not stroked, a pattern for type 1 and a solid fill
 * otherwise. setLineFormat and setShape must be called before getObject. Colors go through the
 * shape fill's withOpacity, so any opacity other than 1 becomes an alpha operation on a new color.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;

/**
 * Export view of the fill of a line: no line, pattern (type 1) or solid.
 */
public class DrawingMLExportEGLineFillProperties extends DrawingMLEGLineFillProperties {

    protected LineFormat lineFormat = null;

    protected IShape shape = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGLineFillProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public void setLineFormat(LineFormat lineFormat) {
        this.lineFormat = lineFormat;
    }

    public void setShape(IShape shape) {
        this.shape = shape;
    }

    public Object getObject() {
        if (lineFormat == null) {
            return null;
        }
        // A line that is not stroked still yields an element, so the output states explicitly that
        // there is no line.
        if (!lineFormat.isStroked()) {
            return new DrawingMLCTNoFillProperties();
        }
        if (lineFormat.getType() == 1) {
            DrawingMLExportCTPatternFillProperties pattern = new DrawingMLExportCTPatternFillProperties(context);
            pattern.fgPattClr = DrawingMLExportEGFillProperties.withOpacity(lineFormat.getColor(), lineFormat.getOpacity());
            // Both pattern colors use the line's single opacity, whereas shape fills give the
            // second color its own opacity.
            pattern.bgPattClr = DrawingMLExportEGFillProperties.withOpacity(lineFormat.getSecondColor(), lineFormat.getOpacity());
            // The line's image index selects the pattern through the context's blip manager, just
            // as for shape fills.
            pattern.setPatternIndex(lineFormat.getImageIndex());
            pattern.shape = shape;
            return pattern;
        }
        // Every stroked line whose type is not 1 is written as solid, whatever its other type.
        DrawingMLExportCTSolidColorFillProperties solid = new DrawingMLExportCTSolidColorFillProperties(context);
        solid.color = DrawingMLExportEGFillProperties.withOpacity(lineFormat.getColor(), lineFormat.getOpacity());
        solid.shape = shape;
        return solid;
    }
}
