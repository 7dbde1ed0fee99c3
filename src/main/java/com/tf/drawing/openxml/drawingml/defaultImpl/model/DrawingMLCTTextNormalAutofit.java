/*
 * Holds a font scale percentage and a line spacing reduction percentage, each null when not given.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextNormalAutofit extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontScalePercent fontScale = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextSpacingPercent lnSpcReduction = null;

}
