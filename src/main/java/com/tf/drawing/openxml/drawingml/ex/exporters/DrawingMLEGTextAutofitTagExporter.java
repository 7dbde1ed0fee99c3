package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit;

public class DrawingMLEGTextAutofitTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLEGTextAutofit> {

    public DrawingMLEGTextAutofitTagExporter(String tagName, DrawingMLEGTextAutofit object, String namespace) {
        super(tagName, object, namespace);
    }
}
