package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;

public class DrawingMLCTPositiveSize2DTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTPositiveSize2D> {

    public DrawingMLCTPositiveSize2DTagExporter(String tagName, DrawingMLCTPositiveSize2D object, String namespace) {
        super(tagName, object, namespace);
    }
}
