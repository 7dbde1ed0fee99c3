/*
 * Groups effect properties with optional 3D scene and 3D shape settings; all three fields start
 * null and have no getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTEffectStyleItem extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties _EG_EffectProperties = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D scene3d = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D sp3d = null;

}
