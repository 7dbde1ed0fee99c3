package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGColorTransform {
    public Object object = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage alpha = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage satMod = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage shade = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage tint = null;

    public Object getObject() {
        return object;
    }

    public void setAlpha(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage alpha) {
        this.alpha = alpha;
    }

    public void setSatMod(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage satMod) {
        this.satMod = satMod;
    }

    public void setShade(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage shade) {
        this.shade = shade;
    }

    public void setTint(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage tint) {
        this.tint = tint;
    }

}
