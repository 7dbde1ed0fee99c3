/*
 * Copies the rig and dir attributes of a DrawingML lightRig element, as raw strings, onto the
 * context's Scene3DFormat.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Scene3DFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LightRigAction extends ShowDrawingMLAction {

    public LightRigAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        // The format must already be in the context from an enclosing element; this action only
        // fills it in.
        Scene3DFormat scene3dFmt = this.getDrawingMLContext().scene3dFormat;

        if (atts.getValue("rig") != null) {
            scene3dFmt.setLightRigRig(atts.getValue("rig"));
        }
        if (atts.getValue("dir") != null) {
            scene3dFmt.setLightRigDir(atts.getValue("dir"));
        }
    }
}
