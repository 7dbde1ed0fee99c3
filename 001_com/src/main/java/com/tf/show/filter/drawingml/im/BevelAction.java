/*
 * Sets join style 0 on the context's line format when a bevel element starts. The line format must
 * already exist.
 */
package com.tf.show.filter.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BevelAction extends ShowDrawingMLAction {

    public BevelAction(NewDrawingMLHandler info) {
        super(info);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {

         getDrawingMLContext().lineFormat.setJoinStyle(0);
    }
}
