/*
 * Handles noAutofit by storing autofit mode 0 in the shared text format at start; normAutofit
 * stores 1 instead.
 */
package com.tf.show.filter.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class NoAutofitAction extends ShowDrawingMLAction {

    public NoAutofitAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        getDrawingMLContext().textFormat.setAutoFit(0);
    }
}
