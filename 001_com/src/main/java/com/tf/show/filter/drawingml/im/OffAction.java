/*
 * Sets the x and y of the shared bounds from an off element, converting each DrawingML coordinate
 * to twips before storing it.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class OffAction extends ShowDrawingMLAction {

    public OffAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {

        FloatRectangularBounds floatRectangularBounds = getDrawingMLContext().bounds;
        // With no bounds in the context the element is ignored, and each missing attribute leaves
        // that coordinate unchanged.
        if (floatRectangularBounds != null) {
            if (attrs.getValue("x") != null) {
                // Parsing goes through DrawingMLSTCoordinate, which also supplies the twip value
                // passed to setX; y is handled the same way.
                DrawingMLSTCoordinate x = DrawingMLSTCoordinate.createObjectFromString(attrs.getValue("x"));
                floatRectangularBounds.setX(x.getValueInTwip());
            }
            if (attrs.getValue("y") != null) {
                DrawingMLSTCoordinate y = DrawingMLSTCoordinate.createObjectFromString(attrs.getValue("y"));
                floatRectangularBounds.setY(y.getValueInTwip());
            }
        }

    }
}
