/*
 * Imports a path list by handing the model class to the generic DrawingMLModelTagHandler, which
 * does all the reading.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;

/**
 * Reads a CT_Path2DList element into its model.
 */
public class DrawingMLCTPath2DListTagHandler extends DrawingMLModelTagHandler<DrawingMLCTPath2DList> {

    public DrawingMLCTPath2DListTagHandler(DrawingMLImportContext context) {
        // The model class tells the generic handler what to create.
        super(context, DrawingMLCTPath2DList.class);
    }
}
