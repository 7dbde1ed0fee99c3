/*
 * Collects a group's shape settings in public fields that all start null and have no getters:
 * effect and fill properties, a bwMode string, extensions, a 3D scene and a group transform.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGroupShapeProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties _EG_EffectProperties = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties _EG_FillProperties = null;
    public String bwMode = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D scene3d = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupTransform2D xfrm = null;

}
