/*
 * Copies the dx, dy and dz attributes as long values into the backdrop up vector of the context's
 * 3D scene format.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Scene3DFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class UpAction extends ShowDrawingMLAction {

    public UpAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        // The scene format must already be in the context. Each attribute that is present must be
        // an integer string, or parseLong throws, and absent ones leave their component unchanged.
        Scene3DFormat scene3DFormat = getDrawingMLContext().scene3dFormat;

        if (atts.getValue("dx") != null) {
            scene3DFormat.setBackdropUpDx(Long.parseLong(atts.getValue("dx")));
        }
        if (atts.getValue("dy") != null) {
            scene3DFormat.setBackdropUpDy(Long.parseLong(atts.getValue("dy")));
        }
        if (atts.getValue("dz") != null) {
            scene3DFormat.setBackdropUpDz(Long.parseLong(atts.getValue("dz")));
        }
    }
}
