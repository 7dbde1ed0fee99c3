/*
 * Decides whether a shape is exported as an anchored or an inline drawing, and builds the matching
 * model object. getObject reads the shape's ExtraFormat to choose. The zOrder given at
 * construction is used only in the anchor case, where it becomes the anchor's relativeHeight.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * CT_Drawing object implementation
 *
 */
public final class DrawingMLExportCTDrawing extends DrawingMLObject {

    private DefaultShape shape = null;
    
    private int zOrder = 0;
    
    /**
     * Package-private, unlike the other fields, and passed on unchanged to whichever object
     * getObject builds.
     */
    DrawingMLExportContext context = null;
    
    /**
     * Constructor
     * @param shape
     * @param zOrder
     * @param context
     */
    public DrawingMLExportCTDrawing(DefaultShape shape, int zOrder, DrawingMLExportContext context) {
        this.shape = shape;
        this.zOrder = zOrder;
        this.context = context;
    }
    
    /**
     * Returns null when the shape has no ExtraFormat. A shape gets an anchor only when its wrap
     * type is not 0 and its position is absolute, so wrap type 1 with a relative position still
     * becomes inline. Each call builds a new object.
     */
    public DrawingMLObject getObject() {
        DrawingMLObject retObj = null;
        
        ExtraFormat extraFormat = this.shape.getExtraFormat();
        if(extraFormat == null) return null;
        
        // wrap type 0 is written inline
        if(extraFormat.getWrapType() != 0 
                && extraFormat.isPositionAbsolute()) {
            retObj = new DrawingMLExportCTAnchor(this.shape, this.zOrder, this.context);
        } else {
            retObj = new DrawingMLExportCTInline(this.shape, this.context);
        }
        
        return retObj;
    }
}
