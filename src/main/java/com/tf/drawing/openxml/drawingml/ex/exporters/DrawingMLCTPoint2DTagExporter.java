package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;

public class DrawingMLCTPoint2DTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTPoint2D> {

    public DrawingMLCTPoint2DTagExporter(String tagName, DrawingMLCTPoint2D object, String namespace) {
        super(tagName, object, namespace);
    }
}
