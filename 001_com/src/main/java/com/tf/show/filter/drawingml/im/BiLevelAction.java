/*
 * Marks the picture held by the enclosing blipFill as bi-level; BlipFillAction.start creates that
 * format and BlipFillAction.end clears it, so this only has an effect between those two calls.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.BlipFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the following tags in Pptx document :
 * <p>biLevel</p>
 */
final class BiLevelAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BiLevelAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void start(String uri, Attributes attributes) throws SAXException {        
        
        // The field is null outside a blipFill, for example after BlipFillAction.end has reset it,
        // so the tag is then ignored.
        BlipFormat format = getDrawingMLContext().blipFormat;
          if(format != null) {
              format.setBiLevel(true);
          }
        
    }
}
