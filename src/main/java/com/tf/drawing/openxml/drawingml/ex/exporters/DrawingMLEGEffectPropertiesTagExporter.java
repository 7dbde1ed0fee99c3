package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;

public class DrawingMLEGEffectPropertiesTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLEGEffectProperties> {

    public DrawingMLEGEffectPropertiesTagExporter(String tagName, DrawingMLEGEffectProperties object, String namespace) {
        super(tagName, object, namespace);
    }
}
