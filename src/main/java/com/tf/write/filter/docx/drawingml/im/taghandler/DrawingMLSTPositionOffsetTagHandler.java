package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLSimpleTypeTagHandler;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;

/**
 * Reads an absolute position offset in EMUs (ST_PositionOffset) from the element text.
 */
public final class DrawingMLSTPositionOffsetTagHandler extends DrawingMLSimpleTypeTagHandler<DrawingMLSTPositionOffset> {

    public DrawingMLSTPositionOffsetTagHandler() {
        super();
    }

    @Override
    protected final DrawingMLSTPositionOffset stringToObject(String string) {
        // The offset is an int in EMUs; text that is not a number gives 0.
        DrawingMLSTPositionOffset offset = new DrawingMLSTPositionOffset();
        try {
            offset.value = Integer.valueOf(string.trim());
        } catch (NumberFormatException e) {
            offset.value = Integer.valueOf(0);
        }
        return offset;
    }
}
