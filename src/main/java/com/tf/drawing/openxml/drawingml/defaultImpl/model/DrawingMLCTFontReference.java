package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_FontReference: a theme font (major or minor) with an optional color. @handwritten
 */
public class DrawingMLCTFontReference extends DrawingMLObject {

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFontCollectionIndex idx = null;
    /**
     * Null when no color was given with the font reference.
     */
    public DrawingMLEGColorChoice _EG_ColorChoice = null;

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFontCollectionIndex getIdx() {
        return idx;
    }

    public DrawingMLEGColorChoice get_EG_ColorChoice() {
        return _EG_ColorChoice;
    }
}
