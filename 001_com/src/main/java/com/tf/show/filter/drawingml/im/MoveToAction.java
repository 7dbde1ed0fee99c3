/*
 * Handles a moveTo element inside custom geometry. It wraps a new, empty moveTo segment in a path
 * choice and appends it to the most recently added path in the shared context's path list, so
 * segments stay in document order.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class MoveToAction extends ShowDrawingMLAction {


    /**
     * @param _handler
     */
    public MoveToAction(NewDrawingMLHandler _handler) {
        super(_handler, new String[0]);
    }

    /**
     * Appends a moveTo segment to the last path of the current path list.
     */
    public final void start(String uri, Attributes atts) throws SAXException {
        
        DrawingMLCTPath2DChoice pathChoice = new DrawingMLCTPath2DChoice();
        DrawingMLCTPath2DMoveTo moveTo = new DrawingMLCTPath2DMoveTo();
        pathChoice.object = moveTo;
        DrawingMLCTPath2D currentPath = null;
        // The path list is only walked forward, so the last path is found by iterating to the end.
        // At least one path must already be in the list; otherwise currentPath stays null at the
        // append.
        Iterator paths = this.getDrawingMLContext().pathList.getPaths();
        while(paths.hasNext()) {
            currentPath = (DrawingMLCTPath2D)paths.next();
        }
        currentPath.addCTPath2DChoice(pathChoice);

    }

}
