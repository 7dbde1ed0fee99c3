package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLObject {
    public Object retVal = null;
    public com.tf.drawing.ExtraFormat extraFormat = null;
    public Object wrapText = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject object = null;

    public com.tf.drawing.ExtraFormat getExtraFormat() {
        return extraFormat;
    }

    public Object getWrapText() {
        return wrapText;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject getObject() {
        return object;
    }

}
