package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;

public class DrawingMLCTColorTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTColor> {

    public DrawingMLCTColorTagExporter(String tagName, DrawingMLCTColor object, String namespace) {
        super(tagName, object, namespace);
    }
}
