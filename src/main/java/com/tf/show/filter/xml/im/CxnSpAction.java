package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a connection shape (a connector line) inside a shape tree. The shape is created at the
 * start; at the end, when the connector is attached to a shape at either end (stCxn, endCxn), the
 * connection is recorded as a rule of the slide, and the shape's properties are applied.
 */
final class CxnSpAction extends PptxTagAction {

    CxnSpAction(PresentationMLHandler handler) {
        // Connectors can sit directly in the shape tree or inside a group.
        super(handler, new String[] {"grpSp", "spTree"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The shape is created at start so that the elements nested inside fill this shape's data.
        pHandler.createShape(1);
    }

    @Override
    public final void end(String localName) throws SAXException {
        PresentationMLHandler.ShapeData shapeData = pHandler.getCurrentShapeData();
        // Shape ids start at 1, so 0 means the connector is not attached at that end.
        if (shapeData != null && (shapeData.startId != 0 || shapeData.endId != 0)) {
            pHandler.makeConnection();
        }

        pHandler.makeShapeProperty();
        // Clearing comes last, because makeConnection and makeShapeProperty both read the current
        // shape data.
        pHandler.clearCurrentShapeData();
    }
}
