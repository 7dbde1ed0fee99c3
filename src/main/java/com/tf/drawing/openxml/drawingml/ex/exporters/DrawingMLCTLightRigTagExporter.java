package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;

public class DrawingMLCTLightRigTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTLightRig> {

    public DrawingMLCTLightRigTagExporter(String tagName, DrawingMLCTLightRig object, String namespace) {
        super(tagName, object, namespace);
    }
}
