package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.write.filter.docx.drawingml.im.context.WriteShapeContext;

/**
 * Result of a wp:inline element: a drawing placed in the text line.
 */
public final class DrawingMLImportCTInline {
    /** The frame bounds in twips, once the extent is read. */
    public RectangularBounds bounds = null;
    /** The shape built for the frame, when one exists already; else the bounds go to the context. */
    public IShape shape = null;
    /** The frame context handed to the WordprocessingML handler. */
    public WriteShapeContext shapeContext = new WriteShapeContext();
}
