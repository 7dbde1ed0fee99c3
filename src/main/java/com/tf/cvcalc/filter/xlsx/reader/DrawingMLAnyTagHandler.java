package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

/**
 * The handler of the DrawingML elements of a sheet or chart drawing part that the drawing
 * handlers do not read. They are passed over like {@link DrawingMLCTTagGeneralHandler} does;
 * parentImporter is the importer of the part the elements are in.
 */
public final class DrawingMLAnyTagHandler extends DrawingMLCTTagGeneralHandler {

    /** The importer of the drawing part. */
    XMLPartImporter parentImporter;

    public DrawingMLAnyTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public DrawingMLTagHandler getNewHandler(String nm) {
        // Each nested element gets its own handler carrying the same parentImporter, so a handler
        // at any depth still reaches the importer of the drawing part.
        DrawingMLAnyTagHandler handler = new DrawingMLAnyTagHandler(context);
        handler.parentImporter = parentImporter;
        handler.setParent(this);
        return handler;
    }
}
