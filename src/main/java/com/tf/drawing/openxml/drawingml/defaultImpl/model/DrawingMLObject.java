package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLObject {
    public Object retVal = null;
    public com.tf.drawing.ExtraFormat extraFormat = null;
    public ? wrapText = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject object = null;

    public com.tf.drawing.ExtraFormat getExtraFormat() {
        return extraFormat;
    }

    public ? getWrapText() {
        return wrapText;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject getObject() {
        return object;
    }

}
