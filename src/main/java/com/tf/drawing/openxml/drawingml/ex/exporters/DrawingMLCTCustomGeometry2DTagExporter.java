package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;

public class DrawingMLCTCustomGeometry2DTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTCustomGeometry2D> {

    public DrawingMLCTCustomGeometry2DTagExporter(String tagName, DrawingMLCTCustomGeometry2D object, String namespace) {
        super(tagName, object, namespace);
    }
}
