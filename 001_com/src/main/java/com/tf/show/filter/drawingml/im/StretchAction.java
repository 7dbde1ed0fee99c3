/*
 * Adds no handling of its own: start only passes its arguments on to the base action's start.
 */
package com.tf.show.filter.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class StretchAction extends ShowDrawingMLAction {

    public StretchAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        super.start(uri, atts);
    }
}
