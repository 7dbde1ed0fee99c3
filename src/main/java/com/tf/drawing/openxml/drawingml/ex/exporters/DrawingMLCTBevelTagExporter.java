package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;

public class DrawingMLCTBevelTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTBevel> {

    public DrawingMLCTBevelTagExporter(String tagName, DrawingMLCTBevel object, String namespace) {
        super(tagName, object, namespace);
    }
}
