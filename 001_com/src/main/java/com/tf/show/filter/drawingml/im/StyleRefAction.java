/*
 * Turns one style reference element into a StyleRef. start reads the index, and end combines it
 * with the color and alpha gathered in the shared context. end then files the result in the style
 * map under the type named by the tag.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFontCollectionIndex;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class StyleRefAction extends ShowDrawingMLAction {

    /**
     * Holds the index from the latest start call that carried an idx attribute; end does nothing
     * while it is null.
     */
    Integer idx = null;

    public StyleRefAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        if (atts.getValue("idx") != null) {
            // uri carries the tag name here. fontRef indexes are named values converted through
            // the font collection index type, and all other indexes are plain integers.
            if (uri.equals("fontRef")) {
                idx = DrawingMLSTFontCollectionIndex.fromString(atts.getValue("idx")).getIndex();
            } else {
                idx = Integer.parseInt(atts.getValue("idx"));
            }
        }
    }

    @Override
    public final void end(String uri) throws SAXException {

        if (idx != null) {
            StyleRef styleRef = new StyleRef();
            styleRef.setRefIdx(idx);
            DrawingMLMSOColor color = getDrawingMLContext().color;
            // A missing color falls back to a default-constructed color, so the reference always
            // holds one.
            styleRef.setColor(color == null ? new DrawingMLMSOColor() : color);
            styleRef.setAlpha(getDrawingMLContext().getResultAlpha());

            // The map is created by StyleAction.start and must exist here, or put throws.
            HashMap<StyleType, StyleRef> map = getDrawingMLContext().styleMap;

            if (uri.equals("lnRef")) {
                map.put(StyleType.lnRef, styleRef);
            } else if (uri.equals("fillRef")) {
                map.put(StyleType.fillRef, styleRef);
            } else if (uri.equals("effectRef")) {
                map.put(StyleType.effectRef, styleRef);
            } else if (uri.equals("fontRef")) {
                map.put(StyleType.fontRef, styleRef);
            }
            // Resetting color keeps the next reference from reusing it.
            getDrawingMLContext().color = null;
        }
    }
}
