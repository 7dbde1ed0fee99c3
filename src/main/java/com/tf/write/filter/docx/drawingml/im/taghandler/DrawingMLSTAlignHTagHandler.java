package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLSimpleTypeTagHandler;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignH;

/**
 * Reads a horizontal alignment (ST_AlignH) from the element text.
 */
public final class DrawingMLSTAlignHTagHandler extends DrawingMLSimpleTypeTagHandler<DrawingMLSTAlignH> {

    public DrawingMLSTAlignHTagHandler() {
        super();
    }

    @Override
    protected final DrawingMLSTAlignH stringToObject(String string) {
        // Unknown names give null, which the parent treats as no alignment.
        try {
            return DrawingMLSTAlignH.valueOf(string.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
