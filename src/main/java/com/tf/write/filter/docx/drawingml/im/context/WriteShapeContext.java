package com.tf.write.filter.docx.drawingml.im.context;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;

/**
 * Shape context of a WordprocessingML drawing frame (wp:inline or wp:anchor): besides the shape
 * properties it carries the frame's position and wrapping, which are given to the shapes built
 * from it.
 */
public class WriteShapeContext extends ShapeContext {
    /** How the frame is positioned; shared with the anchor model that fills it. */
    public PositionFormat positionFormat = new PositionFormat();
    /** Wrapping, z order and effect insets of the frame; shared with the model that fills it. */
    public ExtraFormat extraFormat = new ExtraFormat();

    public WriteShapeContext() {
        super();
    }

    /**
     * The frame bounds when they are rectangular bounds, else null.
     */
    public final RectangularBounds getWordBounds() {
        // The field is read once, so the type test and the cast see the same value.
        IClientBounds b = bounds;
        return b instanceof RectangularBounds ? (RectangularBounds) b : null;
    }

    /**
     * Applies the shape properties, then the frame's position and extra format when present.
     */
    @Override
    public AutoShape applyProperties(AutoShape shape) {
        // The formats are set on the shape that super returns, not on the argument.
        AutoShape result = super.applyProperties(shape);
        // Both fields are public and may be set to null. In that case the shape keeps whatever
        // format super gave it.
        if (extraFormat != null) {
            result.setExtraFormat(extraFormat);
        }
        if (positionFormat != null) {
            result.setPositionFormat(positionFormat);
        }
        return result;
    }
}
