/*
 * Handles the camera element by copying its attributes into the scene 3D format held in the shared
 * drawing context. Each of prst, fov and zoom is applied only when present, so a missing attribute
 * keeps whatever the format already holds.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Scene3DFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * camera tag
 */
final class CameraAction extends ShowDrawingMLAction {

    /**
     * The Constructor.
     * 
     * @param dHandler .
     */
    public CameraAction(NewDrawingMLHandler dHandler) {

        super(dHandler, new String[] {});
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        Scene3DFormat scene3dFormat = getDrawingMLContext().scene3dFormat;

        if (atts.getValue("prst") != null) {
            scene3dFormat.setCameraPrst(atts.getValue("prst"));
        }

        if (atts.getValue("fov") != null) {
            // fov is parsed as a DrawingML angle and zoom as a DrawingML percentage, while the
            // preset name is stored as the raw string.
            scene3dFormat.setCameraFov(DrawingMLSTAngle.createObjectFromString(atts.getValue("fov")).getValue());
        }

        if (atts.getValue("zoom") != null) {
            scene3dFormat.setCameraZoom(DrawingMLSTPercentage.createObjectFromString(atts.getValue("zoom")).getValue());
        }
    }
}
