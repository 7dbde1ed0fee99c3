package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObject;

public class DrawingMLCTGraphicalObjectTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTGraphicalObject> {

    public DrawingMLCTGraphicalObjectTagExporter(String tagName, DrawingMLCTGraphicalObject object, String namespace) {
        super(tagName, object, namespace);
    }
}
