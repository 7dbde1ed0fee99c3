package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;

public class DrawingMLCTPresetGeometry2DTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTPresetGeometry2D> {

    public DrawingMLCTPresetGeometry2DTagExporter(String tagName, DrawingMLCTPresetGeometry2D object, String namespace) {
        super(tagName, object, namespace);
    }
}
