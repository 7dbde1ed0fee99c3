package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;

public class DrawingMLEGFillPropertiesTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLEGFillProperties> {

    public DrawingMLEGFillPropertiesTagExporter(String tagName, DrawingMLEGFillProperties object, String namespace) {
        super(tagName, object, namespace);
    }
}
