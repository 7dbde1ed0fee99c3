package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData;

/**
 * Class that defines a graphic object for export
 * 
 * CT_GraphicalObject.
 */
public final class DrawingMLExportCTGraphicalObject extends DrawingMLCTGraphicalObject {

    /** The shape. */
    public DefaultShape shape;

    /** The context. */
    protected DrawingMLExportContext context;

    /**
     * Instantiates a new CTGraphicalObject of the specified DrawingMLExportContext.
     * 
     * @param ctx the connection context of Pptx
     */
    public DrawingMLExportCTGraphicalObject(final DrawingMLExportContext ctx) {

        shape = null;
        context = null;

        context = ctx;
    }

    /**
     * Returns the CT_GraphicalObjectData object representing a graphic object data.
     * 
     * @return the CT_GraphicalObjectData
     */
    public final DrawingMLCTGraphicalObjectData getGraphicData() {

        // A new data object is made on every call; it takes the shape as set at that moment.
        DrawingMLExportCTGraphicalObjectData gd = new DrawingMLExportCTGraphicalObjectData(context);
        gd.shape = this.shape;
        return gd;
    }

}
