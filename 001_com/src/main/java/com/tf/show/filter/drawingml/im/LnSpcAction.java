/*
 * Handles a DrawingML lnSpc element by passing it straight to the base action's start, with no
 * processing of its own.
 */
package com.tf.show.filter.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LnSpcAction extends ShowDrawingMLAction {

    public LnSpcAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        super.start(uri, atts);
    }
}
