/*
 * Copies the x, y and z attributes of a backdrop anchor element onto the context's scene 3D
 * format, each only when present.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Scene3DFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class AnchorAction extends ShowDrawingMLAction {

    public AnchorAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {

        // This format must be non-null whenever any attribute is present. Long.parseLong throws
        // NumberFormatException on non-integer text.
        Scene3DFormat scene3dFormat = getDrawingMLContext().scene3dFormat;
        if (attr.getValue("x") != null) {
            scene3dFormat.setBackdropAnchorX(Long.parseLong(attr.getValue("x")));
        }
        if (attr.getValue("y") != null) {
            scene3dFormat.setBackdropAnchorY(Long.parseLong(attr.getValue("y")));
        }
        if (attr.getValue("z") != null) {
            scene3dFormat.setBackdropAnchorZ(Long.parseLong(attr.getValue("z")));
        }
    }
}
