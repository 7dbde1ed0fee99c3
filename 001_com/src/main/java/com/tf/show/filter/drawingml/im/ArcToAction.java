/*
 * Turns an arcTo path element into an arc command and appends it to the last path in the context's
 * path list, after the commands already there. The width radius, height radius, start angle and
 * swing angle are each parsed only when their attribute is present.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ArcToAction extends ShowDrawingMLAction {

    public ArcToAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {
        // Creating the arcTo element and adding it to the last path
        final DrawingMLCTPath2DArcTo arcto = new DrawingMLCTPath2DArcTo();
        if (attr.getValue("wR") != null) {
            arcto.wR = DrawingMLSTAdjCoordinate.createObjectFromString(attr.getValue("wR"));
        }
        if (attr.getValue("hR") != null) {
            arcto.hR = DrawingMLSTAdjCoordinate.createObjectFromString(attr.getValue("hR"));
        }
        if (attr.getValue("stAng") != null) {
            arcto.stAng = DrawingMLSTAdjAngle.createObjectFromString(attr.getValue("stAng"));
        }
        if (attr.getValue("swAng") != null) {
            arcto.swAng = DrawingMLSTAdjAngle.createObjectFromString(attr.getValue("swAng"));
        }
        // The arc is wrapped in a path choice, the form in which a path holds its commands.
        DrawingMLCTPath2DChoice pathChoice = new DrawingMLCTPath2DChoice();
        pathChoice.object = arcto;
        final Iterator pathItr = getDrawingMLContext().pathList.getPaths();

        DrawingMLCTPath2D tmpPath = null;
        // Walks the iterator to its end and keeps only the last path. At least one path must
        // already exist, because tmpPath is dereferenced below.
        while (pathItr.hasNext()) {
            tmpPath = (DrawingMLCTPath2D) pathItr.next();
        }
        tmpPath.addCTPath2DChoice(pathChoice);
    }
}
