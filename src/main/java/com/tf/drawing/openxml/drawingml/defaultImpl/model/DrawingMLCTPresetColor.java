package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/** CT_PresetColor: a color by name, with its transforms. @handwritten */
public class DrawingMLCTPresetColor extends DrawingMLObject {
    /**
     * Transforms apply in list order, and val stays the raw preset name.
     */
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform> _EG_ColorTransforms = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform>();
    public String val = null;

}
