package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

import java.awt.Point;

/**
 * CT_WrapPath: the wrapping polygon of a tight or through wrap, in the 21600 by 21600 wrap
 * space. The first vertex is the start point, the others are lineTo points; the path is closed
 * back to the start when the last vertex differs from it.
 */
public final class DrawingMLExportCTWrapPath extends DrawingMLObject {

    private final Point[] vertices;

    private final DrawingMLExportContext context;

    public DrawingMLExportCTWrapPath(Point[] vertices, DrawingMLExportContext context) {
        this.vertices = vertices;
        this.context = context;
    }

    /** The start point, or null when there are no vertices. */
    public final Point getStart() {
        return vertices == null || vertices.length == 0 ? null : vertices[0];
    }

    /** The lineTo points, ending on the start point. */
    public final Point[] getLineTo() {
        if (vertices == null || vertices.length == 0) {
            return new Point[0];
        }
        Point first = vertices[0];
        Point last = vertices[vertices.length - 1];
        boolean closed = vertices.length > 1 && first.equals(last);
        int n = vertices.length - 1 + (closed ? 0 : 1);
        Point[] lineTo = new Point[n];
        System.arraycopy(vertices, 1, lineTo, 0, vertices.length - 1);
        if (!closed) {
            lineTo[n - 1] = first;
        }
        return lineTo;
    }

    public final DrawingMLExportContext getContext() {
        return context;
    }
}
