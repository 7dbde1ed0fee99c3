/*
 * Creates an empty adjust handle list model for each element start; no attributes or child
 * elements are read here, so the model holds only its initial values.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_AdjustHandleList element into its model.
 */
public final class DrawingMLCTAdjustHandleListTagHandler extends DrawingMLTagHandler<DrawingMLCTAdjustHandleList> {

    public DrawingMLCTAdjustHandleListTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // Made after the base start has run; attrs is not looked at.
        object = new DrawingMLCTAdjustHandleList();
    }
}
