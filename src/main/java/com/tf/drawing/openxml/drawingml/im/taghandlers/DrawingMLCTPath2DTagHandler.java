/*
 * Imports one path of a custom geometry. The generic model handler reads the path element itself,
 * and this class adds segment handling. getNewHandler uses segmentType to give each segment
 * element a generic model handler for its own class. When that child ends, notifyElementEnd wraps
 * the child's model in a DrawingMLCTPath2DChoice and appends it. Because every kind of segment
 * goes into one list in arrival order, a sequence such as moveTo, lnTo, close keeps its order.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

/**
 * Reads a path of a custom geometry (CT_Path2D): its attributes, and its segments (moveTo, lnTo,
 * arcTo, quadBezTo, cubicBezTo, close) in document order.
 */
public class DrawingMLCTPath2DTagHandler extends DrawingMLModelTagHandler<DrawingMLCTPath2D> {

    public DrawingMLCTPath2DTagHandler(DrawingMLImportContext context) {
        super(context, DrawingMLCTPath2D.class);
    }

    /**
     * @return the model class of a segment element, or null for other elements
     */
    private static Class<?> segmentType(String name) {
        // Matching is exact and case-sensitive. Any other name yields null, which both
        // getNewHandler and notifyElementEnd treat as "not a segment".
        if (name.equals("moveTo")) {
            return DrawingMLCTPath2DMoveTo.class;
        } else if (name.equals("lnTo")) {
            return DrawingMLCTPath2DLineTo.class;
        } else if (name.equals("arcTo")) {
            return DrawingMLCTPath2DArcTo.class;
        } else if (name.equals("quadBezTo")) {
            return DrawingMLCTPath2DQuadBezierTo.class;
        } else if (name.equals("cubicBezTo")) {
            return DrawingMLCTPath2DCubicBezierTo.class;
        } else if (name.equals("close")) {
            return DrawingMLCTPath2DClose.class;
        }
        return null;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public DrawingMLTagHandler getNewHandler(String name) {
        Class<?> type = segmentType(name);
        // Refuses segments while there is no path model to add them to, and refuses any
        // non-segment child.
        if (type == null || object == null) {
            return null;
        }
        // A raw generic handler is used because the segment class is only known at run time.
        DrawingMLTagHandler handler = new DrawingMLModelTagHandler(context, type);
        handler.setParent(this);
        return handler;
    }

    public void notifyElementEnd(String name, DrawingMLTagHandler child) {
        // Skips an ending with no path model, no name, a non-segment name, or a child that
        // produced no model, so every choice added holds a segment.
        if (object == null || name == null || segmentType(name) == null || child.getObject() == null) {
            return;
        }
        // Wrapping each segment in a choice lets different segment types share one ordered list.
        DrawingMLCTPath2DChoice segment = new DrawingMLCTPath2DChoice();
        segment.object = child.getObject();
        object.addCTPath2DChoice(segment);
    }
}
