/*
 * Reads the x and y of a point element and attaches the point to the most recent path command.
 * That command is the last choice of the last path in the context's pathList. Move-to and line-to
 * commands hold a single point, which is replaced, while quadratic and cubic Bézier commands
 * gather points through addPt. The path list, a path and a command must already exist when the
 * point starts.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <pt>
 */
final class DPtAction extends ShowDrawingMLAction {
    
    /**
     * constructor
     */
    public DPtAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }
    
    public final void start(String name, Attributes attr) throws SAXException {
        
        // A missing x or y attribute leaves that coordinate of the point unset.
        DrawingMLCTAdjPoint2D adjpt = new DrawingMLCTAdjPoint2D();
        
        if (attr.getValue("x") != null) {
            String xValue = attr.getValue("x");
            adjpt.x = DrawingMLSTAdjCoordinate.createObjectFromString(xValue);
        }
        
        if (attr.getValue("y") != null) {
            String yValue = attr.getValue("y");
            adjpt.y = DrawingMLSTAdjCoordinate.createObjectFromString(yValue);
        }
        
        // apply it to path
        Iterator pathItr = getDrawingMLContext().pathList.getPaths();
        // The loop keeps only the last path, the one currently being built.
        DrawingMLCTPath2D path = null;
        while(pathItr.hasNext()){
            path = (DrawingMLCTPath2D)pathItr.next();
        }
        
        // In the same way, only the last command of that path receives the point.
        DrawingMLCTPath2DChoice pathChoice = null;
        Iterator itr = path.getCTPath2DChoices();
        while(itr.hasNext()) {
            pathChoice = (DrawingMLCTPath2DChoice)itr.next();
        }
        Object path2d = pathChoice.getObject();
        
        // A command of any other type is left unchanged, and the point is dropped.
        if (path2d instanceof DrawingMLCTPath2DMoveTo) {
            ((DrawingMLCTPath2DMoveTo) path2d).pt = adjpt;
        } else if (path2d instanceof DrawingMLCTPath2DLineTo) {
            ((DrawingMLCTPath2DLineTo) path2d).pt = adjpt;
        } else if (path2d instanceof DrawingMLCTPath2DQuadBezierTo) {
            ((DrawingMLCTPath2DQuadBezierTo) path2d).addPt(adjpt);
        } else if (path2d instanceof DrawingMLCTPath2DCubicBezierTo) {
            ((DrawingMLCTPath2DCubicBezierTo) path2d).addPt(adjpt);
        }
        
    }
    
}
