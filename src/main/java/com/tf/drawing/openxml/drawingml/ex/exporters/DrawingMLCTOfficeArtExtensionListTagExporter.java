package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;

public class DrawingMLCTOfficeArtExtensionListTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTOfficeArtExtensionList> {

    public DrawingMLCTOfficeArtExtensionListTagExporter(String tagName, DrawingMLCTOfficeArtExtensionList object, String namespace) {
        super(tagName, object, namespace);
    }
}
