package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPresetLineDashProperties {
    public String val = null;

    public String getVal() {
        return val;
    }

}
