/*
 * When an extrusion color element ends, sets the pending Shape3DFormat's extrusion color from the
 * context's color value, then clears that color.
 */
package com.tf.show.filter.drawingml.im;

import org.xml.sax.SAXException;

/**
 * <extrusionClr>
 */
final class ExtrusionClrAction extends ShowDrawingMLAction {
    
    /**
     * constructor
     */
    public ExtrusionClrAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }
    
    public final void end(String name) throws SAXException {
        getDrawingMLContext().shape3dFormat.setExtrusionColor(
                getDrawingMLContext().color.getValue());
        getDrawingMLContext().color = null;
    }
    
}
