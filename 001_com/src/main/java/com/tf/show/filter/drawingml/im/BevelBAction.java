/*
 * Copies the bottom bevel's width, height and preset from the element onto the context's 3D shape
 * format.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Shape3DFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BevelBAction extends ShowDrawingMLAction {

    public BevelBAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {

        final Shape3DFormat shape3d = getDrawingMLContext().shape3dFormat;

        // Absent attributes leave earlier values untouched, unlike the top bevel handler. Width
        // and height go through Long.parseLong.
        if (attr.getValue("w") != null) {
            shape3d.setBevelB_W(Long.parseLong(attr.getValue("w")));
        }
        if (attr.getValue("h") != null) {
            shape3d.setBevelB_H(Long.parseLong(attr.getValue("h")));
        }
        if (attr.getValue("prst") != null) {
            shape3d.setBevelBPrst(attr.getValue("prst"));
        }
    }
}
