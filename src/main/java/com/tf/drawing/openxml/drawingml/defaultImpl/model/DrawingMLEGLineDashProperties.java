package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGLineDashProperties {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties object = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties getObject() {
        return object;
    }

}
