package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera;

public class DrawingMLCTCameraTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTCamera> {

    public DrawingMLCTCameraTagExporter(String tagName, DrawingMLCTCamera object, String namespace) {
        super(tagName, object, namespace);
    }
}
