/*
 * Applies a bullet color to the current paragraph when a buClr element closes. The color is built
 * by the color child elements into the shared context's color field, which is read here and then
 * cleared.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.SAXException;

final class BuClrAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BuClrAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void end(String uri) throws SAXException {
        SimpleAttributeSet attr = getDrawingMLContext().paragraphProperties;
        ShowStyleConstants.setBulletColorOn(attr, true);
        // The color comes from the child color element parsed before this end call; the field is
        // reset afterwards so the next color element starts fresh.
        ShowStyleConstants.setBulletColorIndex(attr, getDrawingMLContext().color);
        getDrawingMLContext().color = null;
    }
}
