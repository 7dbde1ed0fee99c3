/*
 * Replaces the context's connection sites and angles with new empty lists when a connection list
 * starts, so entries from an earlier geometry are not kept.
 */
package com.tf.show.filter.drawingml.im;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class CxnLstAction extends ShowDrawingMLAction {
    
    /**
     * constructor
     */
    public CxnLstAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }
    
    public final void start(String name, Attributes attr) throws SAXException {
        getDrawingMLContext().connectionSites = new ArrayList();
        getDrawingMLContext().connectionAngles = new ArrayList();
    }
    
}
