package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLSimpleTypeTagHandler;

/**
 * ST_WrapDistance: the distance between a drawing and the wrapped text, an unsigned int in EMUs.
 */
public final class DrawingMLSTWrapDistanceTagHandler extends DrawingMLSimpleTypeTagHandler<Long> {

    public DrawingMLSTWrapDistanceTagHandler() {
        super();
    }

    /**
     * Parses a distance; throws NumberFormatException for text that is not an integer.
     */
    public static Long createObjectFromString(String string) {
        return Long.valueOf(string.trim());
    }

    @Override
    protected final Long stringToObject(String string) {
        return createObjectFromString(string);
    }
}
