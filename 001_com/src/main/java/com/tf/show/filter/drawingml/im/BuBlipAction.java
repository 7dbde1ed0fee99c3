package com.tf.show.filter.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BuBlipAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BuBlipAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void start(String uri, Attributes attributes) throws SAXException {
    	// nothing to do here, because buBlip tag is processed in BlipAction
    }
}
