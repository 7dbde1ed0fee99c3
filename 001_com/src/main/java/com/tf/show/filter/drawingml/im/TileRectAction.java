/*
 * Builds a relative rectangle from the l, t, r and b percentages. It stores the rectangle,
 * converted to gradient ratio bounds, as the tile rectangle of the gradient being read.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TileRectAction extends ShowDrawingMLAction {

    public TileRectAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        // Edges without an attribute keep the new rectangle's initial values.
        DrawingMLCTRelativeRect rect = new DrawingMLCTRelativeRect();
        if (atts.getValue("l") != null) {
            rect.l = DrawingMLSTPercentage.createObjectFromString(atts.getValue("l"));
        }
        if (atts.getValue("t") != null) {
            rect.t = DrawingMLSTPercentage.createObjectFromString(atts.getValue("t"));
        }
        if (atts.getValue("r") != null) {
            rect.r = DrawingMLSTPercentage.createObjectFromString(atts.getValue("r"));
        }
        if (atts.getValue("b") != null) {
            rect.b = DrawingMLSTPercentage.createObjectFromString(atts.getValue("b"));
        }

        GradientProperty gp = getDrawingMLContext().gradientProperty;
        // With no gradient in the context, the rectangle is built and then dropped, so the element
        // has no effect outside a gradient fill.
        if (gp != null) {
            gp.setTileRect(DrawingMLFilterUtil.getRatioBoundsForGradation(rect));
        }
    }
}
