package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGText3D;

public class DrawingMLEGText3DTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLEGText3D> {

    public DrawingMLEGText3DTagExporter(String tagName, DrawingMLEGText3D object, String namespace) {
        super(tagName, object, namespace);
    }
}
