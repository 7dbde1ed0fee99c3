/*
 * Chooses which wrap element to export for a shape, based on the wrap type in its ExtraFormat.
 * getObject maps each known code to one DrawingMLExportWrapObject subclass. It passes that
 * subclass the shape, its ExtraFormat or the context, as each one needs.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * EG_WrapType object implementation
 *
 */
public final class DrawingMLExportEGWrapType extends DrawingMLObject {
    
    private DefaultShape shape = null;
    
    private DrawingMLExportContext context = null;
    
    /**
     * Constructor
     * @param shape
     * @param context
     */
    public DrawingMLExportEGWrapType(DefaultShape shape, DrawingMLExportContext context) {
        this.shape = shape;
        this.context = context;
    }
    
    public Object getObject() {
        DrawingMLExportWrapObject retObj = null;
        
        // The shape must have a non-null ExtraFormat, or this throws NullPointerException. Any
        // code not listed, such as 0, leaves the result null.
        switch (this.shape.getExtraFormat().getWrapType()) {
            case 1:
                retObj = new DrawingMLExportCTWrapSquare(this.shape.getExtraFormat());
                break;
            case 2:
                // without a wrap polygon the shape falls back to square wrapping
                if(this.shape.getWrapPolygonVertices() == null) {
                    retObj = new DrawingMLExportCTWrapSquare(this.shape.getExtraFormat());
                } else {
                    retObj = new DrawingMLExportCTWrapTight(this.shape, context);
                }
                break;
            // Codes -1, 3 and 4 all map to the no-wrap element, which receives no shape data.
            case -1:
            case 3:
            case 4:
                retObj = new DrawingMLExportCTWrapNone();
                break;
            case 5:
                // Code 5 applies the same polygon check as code 2, so a through wrap without
                // vertices is also written as square.
                if(this.shape.getWrapPolygonVertices() == null) {
                    retObj = new DrawingMLExportCTWrapSquare(this.shape.getExtraFormat());
                } else {
                    retObj = new DrawingMLExportCTWrapThrough(this.shape, context);
                }
                break;
            // Code 6 builds a top-and-bottom wrap object that, like the no-wrap one, receives no
            // shape or context.
            case 6:
                retObj = new DrawingMLExportCTWrapTopBottom();
                break;
        }
        
        return retObj;
    }
}
