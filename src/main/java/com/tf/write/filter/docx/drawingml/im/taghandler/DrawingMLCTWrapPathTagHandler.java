package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.awt.Point;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Reads a wp:wrapPolygon (CT_WrapPath): a start point followed by lineTo points, in the 21600 by
 * 21600 wrap space. The result is the points in order; points without both coordinates are
 * skipped, and a polygon without points gives null.
 */
public final class DrawingMLCTWrapPathTagHandler extends DrawingMLTagHandler<Point[]> {
    private final ArrayList<Point> points = new ArrayList<Point>();

    public DrawingMLCTWrapPathTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public void start(String tag, Attributes attrs) {
        // The state is cleared so that a reused handler starts empty. A polygon with no valid
        // point therefore ends with a null result.
        points.clear();
        object = null;
    }

    @Override
    public DrawingMLTagHandler getNewHandler(String tag) {
        // Children other than start and lineTo get no handler and are ignored.
        if ("start".equals(tag) || "lineTo".equals(tag)) {
            DrawingMLTagHandler handler = new PointHandler(context);
            handler.setParent(this);
            return handler;
        }
        return null;
    }

    @Override
    public void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
        Point p = (Point) handler.getObject();
        // A point that failed to parse is skipped, and the points around it still join up.
        if (p != null) {
            points.add(p);
            // The array is rebuilt after every point, so the result always holds all points read
            // so far. For n points this makes n copies.
            object = points.toArray(new Point[points.size()]);
        }
    }

    /** Reads the x and y attributes of a start or lineTo element. */
    private static final class PointHandler extends DrawingMLTagHandler<Point> {
        PointHandler(DrawingMLImportContext context) {
            super(context);
        }

        @Override
        public void start(String tag, Attributes attrs) {
            object = null;
            // With no attributes there is no point.
            if (attrs == null) {
                return;
            }
            String x = attrs.getValue("x");
            String y = attrs.getValue("y");
            if (x != null && y != null) {
                try {
                    // Both values are trimmed, parsed as long, then cast to int. Values outside
                    // the int range wrap silently: 4294967301 becomes 5.
                    object = new Point((int) Long.parseLong(x.trim()), (int) Long.parseLong(y.trim()));
                } catch (NumberFormatException e) {
                    object = null;
                }
            }
        }
    }
}
