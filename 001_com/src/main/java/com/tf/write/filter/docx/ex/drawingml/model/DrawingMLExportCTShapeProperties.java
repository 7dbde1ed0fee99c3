/*
 * Extends the shared picture-model shape properties so that fill and line are never missing on
 * export. Each getter first asks the superclass and builds a default only when that returns null:
 * a white fill or a black line. Both defaults use the context given to the constructor, and the
 * default line also takes this object's shape.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;

/**
 * 
 * CT_ShapeProperties object implementation
 * 
 */
public final class DrawingMLExportCTShapeProperties extends com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTShapeProperties {
    
    public DrawingMLExportCTShapeProperties(DrawingMLExportContext context) {
        super(context);
    }

    /**
     * @see com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties#getEGFillProperties()
     */
    @Override
    public DrawingMLEGFillProperties getEGFillProperties() {
        // The cast expects the superclass to return a DrawingMLExportEGFillProperties or null; any
        // other subtype would throw ClassCastException.
        DrawingMLExportEGFillProperties egfp = (DrawingMLExportEGFillProperties) super.getEGFillProperties();
        // The fallback fill is type 0 with a white colour. A fresh object is made on each call, so
        // repeated calls with no fill return distinct instances.
        if(egfp == null) {
            egfp = new DrawingMLExportEGFillProperties(context);
            FillFormat fillFormat = new FillFormat();
            fillFormat.setType(0);
            fillFormat.setColor(MSOColor.WHITE);
            egfp.fillFormat = fillFormat;
        }
        
        return egfp;
    }

    /**
     * @see com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties#getLn()
     */
    @Override
    public DrawingMLCTLineProperties getLn() {
        // Follows the same fallback pattern as the fill. A type 0 black line replaces a null
        // result, and that line is linked to the current shape through getShape().
        DrawingMLExportCTLineProperties lp = (DrawingMLExportCTLineProperties) super.getLn();
        if(lp == null) {
            lp = new DrawingMLExportCTLineProperties(context);
            LineFormat lineFormat = new LineFormat();
            lineFormat.setColor(MSOColor.BLACK);
            lineFormat.setType(0);
            lp.lineFormat = lineFormat;
            lp.shape = this.getShape();
        }
        
        return lp;
    }
}
