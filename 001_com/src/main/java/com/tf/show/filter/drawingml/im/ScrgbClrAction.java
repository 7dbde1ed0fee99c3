/*
 * Reads the three channel attributes of an scrgbClr element as percentages and converts them to a
 * RatioColor. After gamma correction, that color becomes a concrete DrawingMLMSOColor. It is
 * stored in the shared context as the current color, or as secondeColor when it is the second
 * color inside a duotone. Modifier actions such as SatAction then act on whichever of these is
 * set.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.RatioColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.GammaCorrection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ScrgbClrAction extends ShowDrawingMLAction {

    public ScrgbClrAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void start(String name, Attributes attributes) throws SAXException {
        DrawingMLCTScRgbColor scRgb = new DrawingMLCTScRgbColor();
        
        // Each channel attribute is parsed only when present; an absent one leaves that field as
        // DrawingMLCTScRgbColor initialises it.
        if (attributes.getValue("r") != null) {
        	scRgb.r = DrawingMLSTPercentage.createObjectFromString(attributes.getValue("r"));
        }
        
        if (attributes.getValue("g") != null) {
        	scRgb.g = DrawingMLSTPercentage.createObjectFromString(attributes.getValue("g"));
        }
        
        if (attributes.getValue("b") != null) {
        	scRgb.b = DrawingMLSTPercentage.createObjectFromString(attributes.getValue("b"));
        }

        RatioColor ratioColor = DrawingMLFilterUtil.getRatioColor(scRgb);
        
        //gamma correction
        ratioColor = GammaCorrection.applyGamma(ratioColor);

        // This stores a concrete color value built from the corrected ratio color, not a scheme
        // reference as in SchemeClrAction.
        DrawingMLMSOColor color = new DrawingMLMSOColor(ratioColor.toColorObject());
        DrawingMLContext drawingMLContext = getDrawingMLContext();
        String parentTag = getParentTag();
        // Duotone routing matches SchemeClrAction: the second color only goes to secondeColor once
        // color is already set.
        if (drawingMLContext.color != null && parentTag.equals("duotone")) {
        	drawingMLContext.secondeColor = color;
        } else {
        	drawingMLContext.color = color;
        }
    }

}
