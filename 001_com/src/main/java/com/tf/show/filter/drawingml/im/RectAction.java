/*
 * Reads a rect element's l, t, r and b attributes as adjustable coordinates and stores the
 * resulting rectangle as the context's text rectangle, replacing any earlier one.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * rect tag 에 대해 수행하는 action
 */
final class RectAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     */
    public RectAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        DrawingMLCTGeomRect rect = new DrawingMLCTGeomRect();

        // Each side is parsed only when its attribute is present; absent sides keep whatever the
        // new DrawingMLCTGeomRect holds for them.
        if (attributes.getValue("l") != null) {
            rect.l = DrawingMLSTAdjCoordinate.createObjectFromString(attributes.getValue("l"));
        }
        if (attributes.getValue("t") != null) {
            rect.t = DrawingMLSTAdjCoordinate.createObjectFromString(attributes.getValue("t"));
        }
        if (attributes.getValue("r") != null) {
            rect.r = DrawingMLSTAdjCoordinate.createObjectFromString(attributes.getValue("r"));
        }
        if (attributes.getValue("b") != null) {
            rect.b = DrawingMLSTAdjCoordinate.createObjectFromString(attributes.getValue("b"));
        }
        getDrawingMLContext().textRect = rect;
    }
}
