/*
 * Picks the fill element to write for a shape from its fill format and copies the colors, shape
 * and format into the chosen export view. An unfilled format gives an empty no-fill element.
 * Otherwise the type selects pattern, picture, gradient or solid, and any unlisted type is written
 * as solid. Colors pass through withOpacity, which the line fill also uses, so an opacity becomes
 * an alpha operation on a new color object.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;

/**
 * Export view of the fill of a shape, chosen by the fill format's type: no fill, solid (0),
 * pattern (1), picture or texture (2, 3) or gradient (10).
 */
public class DrawingMLExportEGFillProperties extends DrawingMLEGFillProperties {

    public FillFormat fillFormat = null;

    public IShape shape = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGFillProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public Object getObject() {
        // Null means there is nothing to write, which differs from the explicit no-fill returned
        // for an unfilled format.
        if (fillFormat == null) {
            return null;
        }
        if (!fillFormat.isFilled()) {
            return new DrawingMLCTNoFillProperties();
        }
        switch (fillFormat.getType()) {
        case 1: {
            DrawingMLExportCTPatternFillProperties pattern = new DrawingMLExportCTPatternFillProperties(context);
            // The foreground and background colors each take their own opacity.
            pattern.fgPattClr = withOpacity(fillFormat.getColor(), fillFormat.getOpacity());
            pattern.bgPattClr = withOpacity(fillFormat.getSecondColor(), fillFormat.getSecondOpacity());
            // The image index is converted to a pattern index through the context's blip manager;
            // the preset name is later derived from that index.
            pattern.setPatternIndex(fillFormat.getImageIndex());
            pattern.shape = shape;
            return pattern;
        }
        case 2:
        case 3: {
            DrawingMLExportCTBlipFillProperties blipFill = new DrawingMLExportCTBlipFillProperties(context);
            blipFill.fillFormat = fillFormat;
            blipFill.shape = shape;
            return blipFill;
        }
        case 10: {
            DrawingMLExportCTGradientFillProperties gradient = new DrawingMLExportCTGradientFillProperties(context);
            gradient.fillFormat = fillFormat;
            gradient.shape = shape;
            // The gradient property is read out here, even though the whole format is also handed
            // over.
            gradient.gradientProperty = fillFormat.getGradientProperty();
            return gradient;
        }
        // Solid is the fallback, so type 0 and any unrecognized type both become a solid fill.
        default: {
            DrawingMLExportCTSolidColorFillProperties solid = new DrawingMLExportCTSolidColorFillProperties(context);
            solid.color = withOpacity(fillFormat.getColor(), fillFormat.getOpacity());
            solid.shape = shape;
            return solid;
        }
        }
    }

    /**
     * @return a copy of the color with an alpha transform for an opacity below 1
     */
    static DrawingMLMSOColor withOpacity(com.tf.drawing.MSOColor msoColor, double opacity) {
        if (msoColor == null) {
            return null;
        }
        // A new color is made in both branches, and the alpha operation is added to that new
        // object, not to the argument.
        DrawingMLMSOColor color = msoColor instanceof DrawingMLMSOColor
                ? new DrawingMLMSOColor((DrawingMLMSOColor) msoColor)
                : new DrawingMLMSOColor(msoColor);
        // An opacity of exactly 1 adds nothing. For example, opacity 0.5 adds an alpha set of 0.5
        // after the float cast.
        if (opacity != 1) {
            color.addColorOperation(ColorOperationGenerator.createAlphaSet((float) opacity));
        }
        return color;
    }
}
