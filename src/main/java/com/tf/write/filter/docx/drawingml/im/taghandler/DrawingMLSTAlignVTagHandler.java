package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLSimpleTypeTagHandler;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignV;

/**
 * Reads a vertical alignment (ST_AlignV) from the element text.
 */
public final class DrawingMLSTAlignVTagHandler extends DrawingMLSimpleTypeTagHandler<DrawingMLSTAlignV> {

    public DrawingMLSTAlignVTagHandler() {
        super();
    }

    @Override
    protected final DrawingMLSTAlignV stringToObject(String string) {
        // Unknown names give null, which the parent treats as no alignment.
        try {
            return DrawingMLSTAlignV.valueOf(string.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
