package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;

public class DrawingMLCTTextBodyTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTTextBody> {

    public DrawingMLCTTextBodyTagExporter(String tagName, DrawingMLCTTextBody object, String namespace) {
        super(tagName, object, namespace);
    }
}
