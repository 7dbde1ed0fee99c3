/*
 * Builds the model for a solid color fill and, in PICTURE mode, also collects the fill color in
 * msoColorContext. start creates both objects. Any child element that the color choice group
 * recognizes goes through a fresh DrawingMLEGColorChoiceTagHandler. When that group ends, its
 * model and its collected color are taken over.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a CT_SolidColorFillProperties element into its model: attributes on start, child elements through their handlers.
 */
public final class DrawingMLCTSolidColorFillPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTSolidColorFillProperties> {

    /** The color collected in PICTURE mode. */
    public MSOColorContext msoColorContext = null;

    public DrawingMLCTSolidColorFillPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // A new model for each element, so a reused handler never carries an earlier fill over.
        object = new DrawingMLCTSolidColorFillProperties();
        // msoColorContext stays null outside PICTURE mode, and notifyElementEnd only touches it
        // under the same check.
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            msoColorContext = new MSOColorContext();
        }
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        if (handler == null) {
            // A new group handler is made for each child element. Its getHandler decides whether
            // the name is a color choice; a null result is returned unchanged, so this fill
            // handles no other child.
            DrawingMLEGColorChoiceTagHandler group = new DrawingMLEGColorChoiceTagHandler(context);
            handler = group.getHandler(name);
            if (handler != null) {
                group.setParent(this);
                // The group is started under the name "_EG_ColorChoice" with no attributes, which
                // is the name notifyElementEnd matches when the group finishes.
                group.start("_EG_ColorChoice", null);
            }
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("_EG_ColorChoice") == 0) {
            object._EG_ColorChoice = (DrawingMLEGColorChoice) child.getObject();
            if (context.type == DrawingMLImportContext.Type.PICTURE) {
                // Relies on start having created msoColorContext for PICTURE mode before any child
                // ends.
                msoColorContext.merge(((DrawingMLEGColorChoiceTagHandler) child).msoColorContext);
            }
        }
    }
}
