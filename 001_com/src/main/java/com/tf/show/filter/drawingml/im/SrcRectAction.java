/*
 * Builds a relative rectangle from the l, t, r and b percentage attributes. It converts the
 * rectangle to ratio bounds and uses them as the crop bounds of the picture format held in the
 * shared context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SrcRectAction extends ShowDrawingMLAction {

    public SrcRectAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        // Edges whose attribute is absent keep the value the new rectangle starts with, and crop
        // bounds are set on every start call even when no attribute is given.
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
        getDrawingMLContext().blipFormat.setCropBounds(DrawingMLFilterUtil.getRatioBounds(rect));
    }
}
