package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;

import java.awt.Color;

/**
 * Export view of an sRGB color made from a drawing color.
 */
public class DrawingMLExportCTSRgbColor extends DrawingMLCTSRgbColor {

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTSRgbColor(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Sets the value to the color's RGB; the shape resolves scheme and system colors.
     */
    public void setColor(MSOColor color, IShape shape) {
        Color rgb;
        if (shape == null) {
            // extractComponents gives red last, hence the reversed order of the arguments.
            int[] c = MSOColor.extractComponents(color.getValue());
            rgb = new Color(c[2], c[1], c[0]);
        } else {
            // The base conversion, without the color operations: those are written as transforms.
            rgb = new MSOColor(color).toRGBColor(shape);
        }
        val = new DrawingMLSTHexBinary3();
        // The mask drops the alpha byte, leaving 0xRRGGBB: opaque red 0xFFFF0000 becomes 0xFF0000.
        val.setValue(rgb.getRGB() & 0xFFFFFF);
    }
}
