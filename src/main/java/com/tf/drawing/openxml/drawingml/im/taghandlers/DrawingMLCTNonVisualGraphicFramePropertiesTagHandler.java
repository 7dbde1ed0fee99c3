/*
 * Stands in for a non-visual graphic-frame properties element: it only runs the base start and
 * builds no model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a Object element into its model.
 */
public final class DrawingMLCTNonVisualGraphicFramePropertiesTagHandler extends DrawingMLTagHandler<Object> {

    public DrawingMLCTNonVisualGraphicFramePropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Never assigns object, so a parent reading getObject gets whatever the base start leaves
     * there.
     */
    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
    }
}
