package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGColorChoice;

/**
 * Color choice of presentations: a scheme color whose slot has no DrawingML name is written as
 * its RGB value instead.
 */
public class ShowDrawingMLExportEGColorChoice extends DrawingMLExportEGColorChoice {

    public ShowDrawingMLExportEGColorChoice(DrawingMLExportContext context) {
        super(context);
    }

    public void setColor(MSOColor color) {
        // The conversion to RGB needs the shape. Without one, an unknown scheme color is passed on
        // unchanged. Colors of any type other than 8 are never converted.
        if (color != null && color.getType() == 8 && ColorSchemeKey.getKey(color.getValue()) == null
                && shape != null) {
            // An unknown slot cannot be written as schemeClr; the resolved color is used.
            super.setColor(new MSOColor(color.toRGBColor(shape)));
        } else {
            super.setColor(color);
        }
    }
}
