package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.PositionFormat;
import com.tf.write.filter.docx.drawingml.im.context.WriteShapeContext;

import java.awt.Point;

/**
 * Result of a wp:anchor element: a floating drawing with position, wrapping and z order.
 * The position and extra formats start out shared with the shape context.
 */
public final class DrawingMLImportCTAnchor {
    /** The frame context handed to the WordprocessingML handler. */
    public WriteShapeContext shapeContext = new WriteShapeContext();
    /** Position of the frame. */
    public PositionFormat positionFormat = shapeContext.positionFormat;
    /** Wrapping and effect insets of the frame. */
    public ExtraFormat extraFormat = shapeContext.extraFormat;
    /** The relativeHeight attribute: the z order among floating drawings. */
    public int relativeHeight = 0;
    /** The behindDoc attribute: the drawing lies behind the text. */
    public boolean behindDoc = false;

    /**
     * Gives the wrapping polygon (in the 21600 by 21600 wrap space) to the shape context.
     */
    public final void SetWrappingPath(WriteShapeContext context, Point[] polygon) {
        // A null context is ignored. The array is stored as given, with no copy, so later changes
        // to it show through the context.
        if (context != null) {
            context.wrapPolygon = polygon;
        }
    }
}
