/*
 * Records each shape's rotation for layout node data, but only while the handler is building that
 * data, and records null when the shape has no rot attribute.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ShapeAction extends PptxTagAction {

    ShapeAction(PresentationMLHandler pHandler) {
        super(pHandler, new String[0]);
    }

    @Override
    public void start(String name, Attributes attributes) throws SAXException {
        
        if(pHandler.isMakeLayoutNodeData()){
            String rot = attributes.getValue("rot");
            if(rot!=null){
                // The value is parsed as a double and then truncated, so "5400000.7" is stored as
                // 5400000, while a non-numeric value throws NumberFormatException.
                pHandler.addLayoutRotation(Double.valueOf(rot).intValue());
            }else{
                pHandler.addLayoutRotation(null);
            }
        }
        
    }

}
