package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPatternFillProperties {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor bgClr = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor fgClr = null;
    public String prst = null;

    public String getPrst() {
        return prst;
    }

}
