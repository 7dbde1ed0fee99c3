/*
 * On start, installs a new FillFormat of type 12 as the fill of the shape being read or, failing
 * that, of the current group's data; nothing is read from the element's attributes.
 */
package com.tf.show.filter.xml.im;

import com.tf.drawing.FillFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class GrpFillAction extends PptxTagAction {
    GrpFillAction(PresentationMLHandler handler) {
        super(handler, new String[] {"bg", "bgPr", "fill", "grpSpPr", "spPr" });
    }

    public final void start(String name, Attributes attrs) throws SAXException {
        FillFormat fillFmt = new FillFormat();

        // group fill
        fillFmt.setType(12);

        // A current shape takes precedence, and when neither a shape nor group data is current,
        // the new format is dropped.
        if (pHandler.getCurrentShape() != null) {
            pHandler.getCurrentShape().setFillFormat(fillFmt);
        } else if (pHandler.getCurrentGroupShapeData() != null) {
            pHandler.getCurrentGroupShapeData().groupFill = fillFmt;
        }
    }
}
