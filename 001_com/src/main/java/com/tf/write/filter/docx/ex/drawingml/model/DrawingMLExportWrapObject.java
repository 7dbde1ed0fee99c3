/*
 * Base class for the wrap elements. Subclasses supply an ExtraFormat by overriding getExtraFormat,
 * and getWrapText turns that format's wrap side into a DrawingMLSTWrapText value.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapText;

/**
 * the object implementation for WrapObject
 * <p>
 *  CT_WrapNone, CT_WrapSquare, CT_WrapTight, CT_WrapThough
 *  
 *
 */
public class DrawingMLExportWrapObject extends DrawingMLObject {
    
    /**
     * return ExtraFormat
     * 
     * @return
     */
    public ExtraFormat getExtraFormat() {
        // The base version returns null, so getWrapText works only on a subclass that overrides
        // this to return a non-null format.
        return null;
    }
    
    /**
     * get Wrap Text
     * @return
     */
    public DrawingMLSTWrapText getWrapText() {
        // Side 0 maps to bothSides, 1 to left, 2 to right and 3 to largest. Any other side yields
        // null; for example, side 4 returns null.
        DrawingMLSTWrapText retVal = null;
        
        final ExtraFormat extraFormat = getExtraFormat();
        
        if(extraFormat.getWrapSide() == 0) {
            retVal = DrawingMLSTWrapText.bothSides;
        } else if(extraFormat.getWrapSide() == 3) {
            retVal = DrawingMLSTWrapText.largest;
        } else if(extraFormat.getWrapSide() == 1) {
            retVal = DrawingMLSTWrapText.left;
        } else if(extraFormat.getWrapSide() == 2) {
            retVal = DrawingMLSTWrapText.right;
        }
        
        return retVal;
    }
}
