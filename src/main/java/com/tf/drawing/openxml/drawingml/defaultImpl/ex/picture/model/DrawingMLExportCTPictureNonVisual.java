/*
 * Supplies the non-visual part of an exported picture. The drawing properties come from the shape
 * through a new export view made on each call, while the picture properties are always an empty
 * default model.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualPictureProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;

/**
 * Export view of a picture's non-visual properties: its id and name from the shape.
 */
public class DrawingMLExportCTPictureNonVisual extends DrawingMLCTPictureNonVisual {

    public AutoShape shape = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTPictureNonVisual(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * The view receives the shape that is set at this moment. Setting shape later does not change
     * views that were already returned.
     */
    public DrawingMLCTNonVisualDrawingProps getCNvPr() {
        DrawingMLExportCTNonVisualDrawingProps props = new DrawingMLExportCTNonVisualDrawingProps(context);
        props.shape = shape;
        return props;
    }

    public DrawingMLCTNonVisualPictureProperties getCNvPicPr() {
        return new DrawingMLCTNonVisualPictureProperties();
    }
}
