/*
 * Copies the dx, dy and dz attributes of a norm element, each parsed as a long, into the backdrop
 * normal of the shared scene 3D format. An absent attribute leaves that component unchanged.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Scene3DFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class NormAction extends ShowDrawingMLAction {

    public NormAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Scene3DFormat scene3dFormat = getDrawingMLContext().scene3dFormat;

        // A value that is not a whole number makes Long.parseLong throw NumberFormatException,
        // which the handler logs before dropping the element.
        if (attrs.getValue("dx") != null) {
            scene3dFormat.setBackdropNormDx(Long.parseLong(attrs.getValue("dx")));
        }

        if (attrs.getValue("dy") != null) {
            scene3dFormat.setBackdropNormDy(Long.parseLong(attrs.getValue("dy")));
        }

        if (attrs.getValue("dz") != null) {
            scene3dFormat.setBackdropNormDz(Long.parseLong(attrs.getValue("dz")));
        }
    }
}
