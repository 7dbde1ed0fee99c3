/*
 * Reads graphicData: start records the uri naming the content type and, in PICTURE mode, an empty
 * shape context. A pic child gets a picture handler, and any other child is offered to the handler
 * given at construction. When a picture ends in PICTURE mode, its shape context is merged into
 * this one.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads graphicData: a picture (pic) is read here; content of other kinds (charts, diagrams ...)
 * is handed to the host's handler for other namespaces.
 */
public final class DrawingMLCTGraphicalObjectDataTagHandler extends DrawingMLTagHandler<DrawingMLCTGraphicalObjectData> {

    /**
     * Supplied by the caller for non-picture content; when it is null, such children get no
     * handler.
     */
    private final DrawingMLTagHandler anyTagHandler;

    /** The picture's shape settings, in PICTURE mode. */
    ShapeContext shapeContext = null;

    private String uri = null;

    public DrawingMLCTGraphicalObjectDataTagHandler(DrawingMLImportContext context, DrawingMLTagHandler anyTagHandler) {
        super(context);
        this.anyTagHandler = anyTagHandler;
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTGraphicalObjectData();
        if (attrs != null) {
            // uri stays null when the attribute is absent or attrs is null.
            uri = attrs.getValue("uri");
        }
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            shapeContext = new ShapeContext();
        }
    }

    /**
     * @return the type of the content (the uri attribute)
     */
    public final String getUri() {
        return uri;
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        if (name.compareTo("pic") == 0) {
            handler = new DrawingMLCTPictureTagHandler(context);
            handler.setParent(this);
        } else if (anyTagHandler != null) {
            handler = anyTagHandler.getHandler(name);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        // Both the name and the mode are checked, since shapeContext exists only in PICTURE mode;
        // a picture handler that yields no shape context is skipped.
        if (name.compareTo("pic") == 0 && context.type == DrawingMLImportContext.Type.PICTURE) {
            ShapeContext picture = ((DrawingMLCTPictureTagHandler) child).getShapeContext();
            if (picture != null) {
                shapeContext.merge(picture);
            }
        }
    }
}
