/*
 * Turns the bullet-color flag off in the current paragraph properties, undoing a buClr color that
 * was set earlier in the same properties.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BuClrTxAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BuClrTxAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void start(String uri, Attributes attributes) throws SAXException {
        SimpleAttributeSet attr = getDrawingMLContext().paragraphProperties;
        ShowStyleConstants.setBulletColorOn(attr, false);
    }
}
