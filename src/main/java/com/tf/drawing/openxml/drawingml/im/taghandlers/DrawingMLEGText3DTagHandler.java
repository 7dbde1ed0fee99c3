/*
 * Declares a handler for the 3D text group that only passes the import context to
 * DrawingMLTagHandler and does not itself create a DrawingMLEGText3D model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGText3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

public class DrawingMLEGText3DTagHandler extends DrawingMLTagHandler<DrawingMLEGText3D> {

    public DrawingMLEGText3DTagHandler(DrawingMLImportContext context) {
        super(context);
    }
}
