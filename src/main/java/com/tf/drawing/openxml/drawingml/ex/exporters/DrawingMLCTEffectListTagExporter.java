package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;

public class DrawingMLCTEffectListTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTEffectList> {

    public DrawingMLCTEffectListTagExporter(String tagName, DrawingMLCTEffectList object, String namespace) {
        super(tagName, object, namespace);
    }
}
