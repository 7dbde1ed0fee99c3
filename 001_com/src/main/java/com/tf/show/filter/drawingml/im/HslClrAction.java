/*
 * Turns a DrawingML HSL color element into an RGB color and stores it in the shared DrawingML
 * context. Later color-modifier actions and the enclosing element's action pick it up from there.
 * Each attribute that is present is parsed into its simple type, and the three components are
 * converted with HSLColor.HSLtoRGB.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.common.awt.HSLColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class HslClrAction extends ShowDrawingMLAction {

    public HslClrAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        // An attribute that is absent leaves the matching field as the new DrawingMLCTHslColor has
        // it.
        DrawingMLCTHslColor hslColor = new DrawingMLCTHslColor();
        if (atts.getValue("hue") != null) {
            hslColor.hue = DrawingMLSTPositiveFixedAngle.createObjectFromString(atts.getValue("hue"));
        }
        if (atts.getValue("sat") != null) {
            hslColor.sat = DrawingMLSTPercentage.createObjectFromString(atts.getValue("sat"));
        }
        if (atts.getValue("lum") != null) {
            hslColor.lum = DrawingMLSTPercentage.createObjectFromString(atts.getValue("lum"));
        }

        // Convert to rgb color and set the current color.
        float[] rgb = HSLColor.HSLtoRGB(hslColor.hue.value.getFloatValue(),
                                        hslColor.sat.getFloatValue(),
                                        hslColor.lum.getFloatValue());
        DrawingMLMSOColor color = new DrawingMLMSOColor(new Color(rgb[0], rgb[1], rgb[2]));

        DrawingMLContext context = this.getDrawingMLContext();
        String parentTag = this.getParentTag();

        // A duotone carries two colors: the first one seen fills context.color, and a later one
        // goes to secondeColor so the first is kept.
        if (context.color != null && parentTag.equals("duotone")) {
            context.secondeColor = color;
        } else {
            context.color = color;
        }
    }
}
