/*
 * Collects style references for the current shape. start opens an empty map in the shared context,
 * child handlers fill it, and end copies every entry onto the shape.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.show.doc.drawingmodel.ShowAutoShape;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class StyleAction extends ShowDrawingMLAction {

    public StyleAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        getDrawingMLContext().styleMap = new HashMap<StyleType, StyleRef>();
    }

    @Override
    public final void end(String uri) throws SAXException {

        // The current shape must be a ShowAutoShape, or the cast throws.
        ShowAutoShape dashape = (ShowAutoShape) getCurrentShape();
        Map<StyleType, StyleRef> styleMap = getDrawingMLContext().styleMap;

        for (StyleType key : styleMap.keySet()) {
            dashape.addStyleRef(key, styleMap.get(key));
        }
        // Once the map is cleared, any style reference handled outside this element finds styleMap
        // null.
        getDrawingMLContext().styleMap = null;
    }
}
