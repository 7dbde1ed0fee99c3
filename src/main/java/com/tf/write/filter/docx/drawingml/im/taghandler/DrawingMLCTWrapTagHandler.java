package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapNone;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapSquare;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapThrough;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapTight;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapTopBottom;

import java.awt.Point;

import org.xml.sax.Attributes;

/**
 * Reads one wrap element of EG_WrapType: wrapNone, wrapSquare, wrapTight, wrapThrough or
 * wrapTopAndBottom. The model class follows the element name; wrapTight and wrapThrough also
 * read their wrapPolygon. Wrap distances and effect extents are not kept.
 */
public final class DrawingMLCTWrapTagHandler extends DrawingMLTagHandler<Object> {
    private final String tagName;

    public DrawingMLCTWrapTagHandler(DrawingMLImportContext context, String tagName) {
        super(context);
        this.tagName = tagName;
    }

    /** Whether the name is one of the EG_WrapType elements. */
    public static boolean isWrapTag(String tag) {
        // The test is an exact, case-sensitive match on the five names.
        return "wrapNone".equals(tag) || "wrapSquare".equals(tag) || "wrapTight".equals(tag)
            || "wrapThrough".equals(tag) || "wrapTopAndBottom".equals(tag);
    }

    @Override
    public void start(String tag, Attributes attrs) {
        // wrapText is read for every element, but only square, tight and through keep it.
        String wrapText = attrs == null ? null : attrs.getValue("wrapText");
        // The model follows the name given at construction, not the tag passed to start.
        if ("wrapSquare".equals(tagName)) {
            DrawingMLImportCTWrapSquare square = new DrawingMLImportCTWrapSquare();
            square.wrapText = wrapText;
            object = square;
        } else if ("wrapTight".equals(tagName)) {
            DrawingMLImportCTWrapTight tight = new DrawingMLImportCTWrapTight();
            tight.wrapText = wrapText;
            object = tight;
        } else if ("wrapThrough".equals(tagName)) {
            DrawingMLImportCTWrapThrough through = new DrawingMLImportCTWrapThrough();
            through.wrapText = wrapText;
            object = through;
        } else if ("wrapTopAndBottom".equals(tagName)) {
            object = new DrawingMLImportCTWrapTopBottom();
        } else {
            // Any other name, wrapNone included, gives the no-wrap model.
            object = new DrawingMLImportCTWrapNone();
        }
    }

    @Override
    public DrawingMLTagHandler getNewHandler(String tag) {
        // This depends on start having set the model first. Square, none and top-and-bottom get no
        // handler, so their polygons are ignored.
        if ("wrapPolygon".equals(tag)
                && (object instanceof DrawingMLImportCTWrapTight || object instanceof DrawingMLImportCTWrapThrough)) {
            DrawingMLTagHandler handler = new DrawingMLCTWrapPathTagHandler(context);
            handler.setParent(this);
            return handler;
        }
        return null;
    }

    @Override
    public void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
        if ("wrapPolygon".equals(tag)) {
            // The polygon is null when no point was valid, and that null replaces any polygon
            // already set.
            Point[] polygon = (Point[]) handler.getObject();
            if (object instanceof DrawingMLImportCTWrapTight) {
                ((DrawingMLImportCTWrapTight) object).setWrapPolygon(polygon);
            } else if (object instanceof DrawingMLImportCTWrapThrough) {
                ((DrawingMLImportCTWrapThrough) object).setWrapPolygon(polygon);
            }
        }
    }
}
