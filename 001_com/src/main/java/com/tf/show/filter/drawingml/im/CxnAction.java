/*
 * Handles a connection site element when it starts. It reads the optional ang attribute and
 * appends the converted angle to the context's connectionAngles, which CustGeomAction later hands
 * to the shape generator.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;

import java.util.Collection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <cxn>
 */
final class CxnAction extends ShowDrawingMLAction {
    
    public CxnAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }
    
    public final void start(String name, Attributes attr) throws SAXException {
        
        Collection connectAngleCollection = getDrawingMLContext().connectionAngles;
        
        DrawingMLCTConnectionSite connectionSite = new DrawingMLCTConnectionSite();
        
        // When ang is absent, the fresh site's default angle is what getAng() returns below.
        if (attr.getValue("ang") != null) {
            connectionSite.ang = DrawingMLSTAdjAngle.createObjectFromString(attr.getValue("ang"));
        }
        
        // connectionAngles must already be a list, as CxnLstAction creates when the enclosing
        // connection list starts.
        connectAngleCollection.add(DrawingMLArgument.fromAngle(connectionSite.getAng()));
    }
    
}
