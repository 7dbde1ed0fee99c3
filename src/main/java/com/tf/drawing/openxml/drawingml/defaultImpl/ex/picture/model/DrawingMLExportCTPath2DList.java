/*
 * Exposes the paths for export, preferring a separately built list when one is attached and
 * falling back to this object's own inherited paths otherwise.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;

import java.util.Iterator;

/**
 * Export view of the paths built for a custom geometry.
 */
public class DrawingMLExportCTPath2DList extends DrawingMLCTPath2DList {

    public DrawingMLCTPath2DList path2DList = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTPath2DList(DrawingMLExportContext context) {
        this.context = context;
    }

    public Iterator<DrawingMLCTPath2D> getPaths() {
        // Once path2DList is set, this object's own paths are ignored entirely.
        return path2DList == null ? paths.iterator() : path2DList.paths.iterator();
    }
}
