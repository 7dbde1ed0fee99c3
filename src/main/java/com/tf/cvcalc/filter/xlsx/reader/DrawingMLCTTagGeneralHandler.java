package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

/**
 * The handler of DrawingML elements that no other handler reads: the element and everything in
 * it are passed over, each nested element by a handler of its own, so that start and end stay
 * paired.
 */
public class DrawingMLCTTagGeneralHandler extends DrawingMLTagHandler<Object> {

    public DrawingMLCTTagGeneralHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public DrawingMLTagHandler getNewHandler(String nm) {
        // One new handler per nested element, with this handler as its parent, so each end pairs
        // with its own start at any depth.
        DrawingMLCTTagGeneralHandler handler = new DrawingMLCTTagGeneralHandler(context);
        handler.setParent(this);
        return handler;
    }
}
