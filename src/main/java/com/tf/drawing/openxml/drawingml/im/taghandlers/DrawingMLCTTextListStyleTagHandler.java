/*
 * Creates an empty DrawingMLCTTextListStyle for a list style element. No attributes are read and
 * no child handler is supplied in this class.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextListStyle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_TextListStyle element into its model.
 */
public final class DrawingMLCTTextListStyleTagHandler extends DrawingMLTagHandler<DrawingMLCTTextListStyle> {

    public DrawingMLCTTextListStyleTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTTextListStyle();
    }
}
