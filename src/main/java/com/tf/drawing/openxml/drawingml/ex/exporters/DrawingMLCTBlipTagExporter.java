package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;

public class DrawingMLCTBlipTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTBlip> {

    public DrawingMLCTBlipTagExporter(String tagName, DrawingMLCTBlip object, String namespace) {
        super(tagName, object, namespace);
    }
}
