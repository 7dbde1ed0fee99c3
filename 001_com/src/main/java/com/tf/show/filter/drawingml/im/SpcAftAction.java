/*
 * Tag action for spcAft whose start only delegates to TagAction.start; nothing about spacing is
 * read here.
 */
package com.tf.show.filter.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SpcAftAction extends ShowDrawingMLAction {

    public SpcAftAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void start(String name, Attributes attributes) throws SAXException {
        super.start(name, attributes);

    }

}
