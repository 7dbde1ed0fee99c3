package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;

public class DrawingMLCTFontSchemeTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTFontScheme> {

    public DrawingMLCTFontSchemeTagExporter(String tagName, DrawingMLCTFontScheme object, String namespace) {
        super(tagName, object, namespace);
    }
}
