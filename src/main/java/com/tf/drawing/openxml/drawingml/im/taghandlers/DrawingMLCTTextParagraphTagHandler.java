/*
 * Builds the model for a text paragraph. Only endParaRPr (character properties) and pPr (paragraph
 * properties) are taken, each through its own handler. Each is stored on the model when its
 * element ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraphProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_TextParagraph element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLCTTextParagraphTagHandler extends DrawingMLTagHandler<DrawingMLCTTextParagraph> {

    public DrawingMLCTTextParagraphTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTTextParagraph();
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        // endParaRPr is checked before pPr. Any other child name, for example a text run, gets
        // null from this handler.
        DrawingMLTagHandler handler = null;
        if (handler == null && name.compareTo("endParaRPr") == 0) {
            handler = new DrawingMLCTTextCharacterPropertiesTagHandler(context);
            handler.setParent(this);
        }
        if (handler == null && name.compareTo("pPr") == 0) {
            handler = new DrawingMLCTTextParagraphPropertiesTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("endParaRPr") == 0) {
            // Both fields are plain assignments, so a repeated element overwrites the earlier
            // value.
            object.endParaRPr = (DrawingMLCTTextCharacterProperties) child.getObject();
        }
        if (name.compareTo("pPr") == 0) {
            object.pPr = (DrawingMLCTTextParagraphProperties) child.getObject();
        }
    }
}
