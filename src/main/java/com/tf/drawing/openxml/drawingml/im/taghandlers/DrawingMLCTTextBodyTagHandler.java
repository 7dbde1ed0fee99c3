/*
 * Builds the model for a text body from its children. bodyPr, lstStyle and p elements each get
 * their own handler, and their results are stored on the model as each ends. Paragraphs are added
 * one by one in the order they end; the other two are single fields.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextListStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_TextBody element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLCTTextBodyTagHandler extends DrawingMLTagHandler<DrawingMLCTTextBody> {

    public DrawingMLCTTextBodyTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTTextBody();
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        // The checks run in order and the first match wins. A name outside bodyPr, lstStyle and p
        // gets null, so this handler takes no other child.
        DrawingMLTagHandler handler = null;
        if (handler == null && name.compareTo("bodyPr") == 0) {
            handler = new DrawingMLCTTextBodyPropertiesTagHandler(context);
            handler.setParent(this);
        }
        if (handler == null && name.compareTo("lstStyle") == 0) {
            handler = new DrawingMLCTTextListStyleTagHandler(context);
            handler.setParent(this);
        }
        if (handler == null && name.compareTo("p") == 0) {
            handler = new DrawingMLCTTextParagraphTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("bodyPr") == 0) {
            // bodyPr and lstStyle are plain assignments, so a repeated element replaces the
            // earlier one.
            object.bodyPr = (DrawingMLCTTextBodyProperties) child.getObject();
        }
        if (name.compareTo("lstStyle") == 0) {
            object.lstStyle = (DrawingMLCTTextListStyle) child.getObject();
        }
        if (name.compareTo("p") == 0) {
            // Each p ends separately and is added through addP, so paragraphs keep document order.
            object.addP((DrawingMLCTTextParagraph) child.getObject());
        }
    }
}
