package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;

public class DrawingMLEGColorChoiceTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLEGColorChoice> {

    public DrawingMLEGColorChoiceTagExporter(String tagName, DrawingMLEGColorChoice object, String namespace) {
        super(tagName, object, namespace);
    }
}
