/*
 * When a duotone element ends, builds a two-slot color array from the context's color and second
 * color and stores it on the pending BlipFormat. Each color is merged with the pending alpha
 * operations, and both context colors are then cleared.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import org.xml.sax.SAXException;

final class DuotoneAction extends ShowDrawingMLAction {
    
    /**
     * constructor
     */
    public DuotoneAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }
    
    public final void end(String name) throws SAXException {
        DrawingMLContext dmlContext = getDrawingMLContext();
        BlipFormat blipFormat = dmlContext.blipFormat;
        
        if(blipFormat != null) {
            DrawingMLMSOColor[] duoToneColors = new DrawingMLMSOColor[2];
            
            // Pending alpha operations go to the first color present, because getAlphaMergedColor
            // clears them. A missing color leaves a null slot, and with no blipFormat both context
            // colors are left in place.
            if(dmlContext.color != null) {
                DrawingMLMSOColor color = dmlContext.getAlphaMergedColor(dmlContext.color);
                duoToneColors[0] = color;
                dmlContext.color = null;
            }
            
            if(dmlContext.secondeColor != null) {
                DrawingMLMSOColor secondeColor = dmlContext.getAlphaMergedColor(dmlContext.secondeColor);
                
                duoToneColors[1] = secondeColor;
                dmlContext.secondeColor = null;
            }
            
            blipFormat.setDuotoneColors(duoToneColors);
        }
    }
    
}
