/*
 * Groups a camera, lightRig, backdrop and extLst, each a separate object that starts null. The
 * four getters return the fields unchanged. The fields are also public, so a value may be set
 * without any method, and callers must check each one for null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTScene3D extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackdrop backdrop = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera camera = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig lightRig = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackdrop getBackdrop() {
        return backdrop;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera getCamera() {
        return camera;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig getLightRig() {
        return lightRig;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

}
