/*
 * Turns a shape's vertical positioning into either a named vertical alignment or a numeric offset.
 * getObject reads the shape's position format and, when no alignment applies, converts the shape's
 * Y bound instead.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.RectangularBounds;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignV;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.drawing.HUnit;

/**
 * CT_PosV object implementation
 *
 */
public final class DrawingMLExportCTPosV {
    
    public DefaultShape shape = null;
    
    public DrawingMLExportCTPosV(DefaultShape shape) {
        this.shape = shape;
    }
    
    /**
     * Returns a DrawingMLSTAlignV constant for vertical position codes 1 to 5, and a new
     * DrawingMLSTPositionOffset for any other code, such as 0.
     */
    public Object getObject() {
        Object retObj = null;
        
        int verti = shape.getPositionFormat().getPositionVertical();
        
        if(verti == 1)
            retObj = DrawingMLSTAlignV.top;
        else if(verti == 1)
            retObj = DrawingMLSTAlignV.top;
        else if(verti == 2)
            retObj = DrawingMLSTAlignV.center;
        else if(verti == 3)
            retObj = DrawingMLSTAlignV.bottom;
        else if(verti == 4)
            retObj = DrawingMLSTAlignV.inside;
        else if(verti == 5)
            retObj = DrawingMLSTAlignV.outside;
        else {
            // no alignment: write the absolute offset instead
            DrawingMLSTPositionOffset stPositionOffset = new DrawingMLSTPositionOffset();
            // The shape's bounds must be RectangularBounds, or the cast throws ClassCastException;
            // the converted Y is truncated to an int.
            stPositionOffset.value = (int) HUnit.convert(0, ((RectangularBounds)shape.getBounds()).getY(), 9);
            retObj = stPositionOffset;
        }
        return retObj;
    }
}
