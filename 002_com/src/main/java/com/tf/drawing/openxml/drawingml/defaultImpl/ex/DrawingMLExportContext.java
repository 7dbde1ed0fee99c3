/*
 * Bundles the blip manager and export object factory, which callers read through public fields.
 * The one-argument constructor supplies a newly created factory.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.DrawingMLExportObjectFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;

public final class DrawingMLExportContext {

    public IDrawingMLBlipManager blipManager = null;
    public DrawingMLExportObjectFactory factory = null;

    public DrawingMLExportContext(IDrawingMLBlipManager blipManager) {
        this(blipManager, new DrawingMLExportObjectFactory());
    }

    public DrawingMLExportContext(IDrawingMLBlipManager blipFactory, DrawingMLExportObjectFactory factory) {
        this.blipManager = blipFactory;
        this.factory = factory;
    }
}
