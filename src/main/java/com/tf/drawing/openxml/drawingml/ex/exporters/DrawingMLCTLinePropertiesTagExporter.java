package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;

public class DrawingMLCTLinePropertiesTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTLineProperties> {

    public DrawingMLCTLinePropertiesTagExporter(String tagName, DrawingMLCTLineProperties object, String namespace) {
        super(tagName, object, namespace);
    }
}
