package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;

public class DrawingMLCTNonVisualDrawingPropsTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTNonVisualDrawingProps> {

    public DrawingMLCTNonVisualDrawingPropsTagExporter(String tagName, DrawingMLCTNonVisualDrawingProps object, String namespace) {
        super(tagName, object, namespace);
    }
}
