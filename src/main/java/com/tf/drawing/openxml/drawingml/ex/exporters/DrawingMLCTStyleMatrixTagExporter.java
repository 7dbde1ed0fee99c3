package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;

public class DrawingMLCTStyleMatrixTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTStyleMatrix> {

    public DrawingMLCTStyleMatrixTagExporter(String tagName, DrawingMLCTStyleMatrix object, String namespace) {
        super(tagName, object, namespace);
    }
}
