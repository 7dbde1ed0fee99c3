/*
 * Ties together theme elements, object defaults, extra color schemes and a custom color list in
 * public fields that all start null and have no getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTOfficeStyleSheet extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomColorList custClrLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeList extraClrSchemeLst = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTObjectStyleDefaults objectDefaults = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles themeElements = null;

}
