/*
 * Gathers a shape's xfrm, eGGeometry, eGFillProperties, ln, eGEffectProperties, scene3d and sp3d,
 * each as a nullable reference, plus the AutoShape they belong to. Each field has a matching
 * getter that returns it unchanged. Only shape has a setter; the other fields are set by writing
 * the public fields. Geometry, fill and effects are held as DrawingMLEG group objects rather than
 * as one concrete type.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTShapeProperties extends DrawingMLObject {
    /**
     * This is null until setShape or a direct write assigns it, and getShape returns it unchanged.
     */
    public com.tf.drawing.AutoShape shape = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D xfrm = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D scene3d = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D sp3d = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties eGEffectProperties = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry eGGeometry = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties ln = null;
    /**
     * Each group field holds one object, and this class does not check which member of the group
     * it wraps.
     */
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties eGFillProperties = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D getScene3d() {
        return scene3d;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D getSp3d() {
        return sp3d;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D getXfrm() {
        return xfrm;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties getEGEffectProperties() {
        return eGEffectProperties;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry getEGGeometry() {
        return eGGeometry;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties getLn() {
        return ln;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties getEGFillProperties() {
        return eGFillProperties;
    }

    public com.tf.drawing.AutoShape getShape() {
        return shape;
    }


    /**
     * Sets the shape whose properties these are (used when the properties are made from a shape).
     */
    public void setShape(com.tf.drawing.AutoShape shape) {
        this.shape = shape;
    }
}
