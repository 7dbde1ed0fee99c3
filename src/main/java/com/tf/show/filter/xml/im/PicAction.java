package com.tf.show.filter.xml.im;

import com.tf.show.doc.drawingmodel.ShowAutoShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a picture inside a shape tree: a picture frame shape (type 75) is created; its picture
 * (blipFill) and frame are read by the DrawingML handler, and at the end the shape's properties
 * are applied.
 */
final class PicAction extends PptxTagAction {

    PicAction(PresentationMLHandler handler) {
        super(handler, new String[] {"grpSp", "spTree"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Created as type 75 so the picture read inside lands in a picture frame; the geometry
        // read later may set it back to 1.
        pHandler.createShape(75);
    }

    @Override
    public final void end(String localName) throws SAXException {
        // A media link may have replaced the picture by a media shape, which is a ShowAutoShape
        // too.
        if (pHandler.getCurrentShape() instanceof ShowAutoShape) {
            // The frame's plain rectangle geometry (prstGeom rect) read into the shape stays a
            // picture frame: only type 75 draws and writes its picture.
            if (pHandler.getCurrentShape().getShapeType() == 1) {
                pHandler.getCurrentShape().setShapeType(75);
            }
            pHandler.makeShapeProperty();
        }
        // Cleared in every case, also when the shape is not a ShowAutoShape, so the next shape
        // starts empty.
        pHandler.clearCurrentShapeData();
    }
}
