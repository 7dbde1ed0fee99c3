/*
 * Sets a character bullet on the current paragraph from the char attribute of a buChar element.
 * The bullet is switched on and both number and image bullets are switched off, so this bullet
 * replaces any earlier one set in the same paragraph properties.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BuCharAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BuCharAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void start(String uri, Attributes attributes) throws SAXException {
        // Without a char attribute the paragraph properties are left unchanged.
        if(attributes.getValue("char") != null) {
            SimpleAttributeSet attr = getDrawingMLContext().paragraphProperties;
            // Only the first character of the attribute value is kept as the bullet.
            ShowStyleConstants.setBulletChar(attr, attributes.getValue("char").charAt(0));
            ShowStyleConstants.setBulletOn(attr, true);
            ShowStyleConstants.setBulletNumberOn(attr, false);
            ShowStyleConstants.setBulletImageOn(attr, false);
        }
    }
}
