package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetTextShape;

public class DrawingMLCTPresetTextShapeTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTPresetTextShape> {

    public DrawingMLCTPresetTextShapeTagExporter(String tagName, DrawingMLCTPresetTextShape object, String namespace) {
        super(tagName, object, namespace);
    }
}
