package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackdrop;

public class DrawingMLCTBackdropTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTBackdrop> {

    public DrawingMLCTBackdropTagExporter(String tagName, DrawingMLCTBackdrop object, String namespace) {
        super(tagName, object, namespace);
    }
}
