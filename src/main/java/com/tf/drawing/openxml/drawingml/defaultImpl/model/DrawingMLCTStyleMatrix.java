/*
 * Groups fillStyleLst, bgFillStyleLst, effectStyleLst and lnStyleLst with a name string. All are
 * public fields with no methods, and each is null until assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTStyleMatrix extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackgroundFillStyleList bgFillStyleLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleList effectStyleLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillStyleList fillStyleLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineStyleList lnStyleLst = null;
    public String name = null;

}
