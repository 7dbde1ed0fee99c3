/*
 * Starts a new empty adjust-value list for each list element, discarding values collected earlier
 * so later entries fill a clean list.
 */
package com.tf.show.filter.drawingml.im;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class AvLstAction extends ShowDrawingMLAction {

    public AvLstAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {
        getDrawingMLContext().adjustValues = new ArrayList<>();
    }
}
