/*
 * Reads a style-matrix reference, where the idx attribute gives the matrix column and at most one
 * color-choice child is handed to a color-choice group handler. For picture imports the child's
 * result comes back as an MSO color context; otherwise it is a color-choice model stored in the
 * reference. getStyleRef then combines index, color and alpha into a StyleRef, so it is meant to
 * be called after start and after the child has ended.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.StyleRef;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrixReference;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTStyleMatrixColumnIndex;

import org.xml.sax.Attributes;

public final class DrawingMLCTStyleMatrixReferenceTagHandler extends DrawingMLTagHandler<DrawingMLCTStyleMatrixReference> {

    /**
     * Built fresh in start for picture imports, then replaced by the child's own context when the
     * color-choice group ends.
     */
    private MSOColorContext msoColorContext = null;

    /**
     * Becomes true once a color choice has been matched, so later children get no handler from
     * this element.
     */
    private boolean isRead_EG_ColorChoice = false;

    /**
     * Constructor
     *
     * @param context
     *        DrawingMLImportContext
     */
    public DrawingMLCTStyleMatrixReferenceTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLCTStyleMatrixReference();

        // read attributes from the current tag
        // Note: name is latest tag
        if (attr.getValue("idx") != null) {
            object.idx = DrawingMLSTStyleMatrixColumnIndex.createObjectFromString(attr.getValue("idx"));
        }

        if(context.type == DrawingMLImportContext.Type.PICTURE) {
            msoColorContext = new MSOColorContext();
        }
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler tagHandler) {
        if(context.type == DrawingMLImportContext.Type.PICTURE) {
            // The group handler was started under the synthetic name "_EG_ColorChoice", so its end
            // arrives under that name rather than the concrete color tag.
            if (name.compareTo("_EG_ColorChoice") == 0) {
                this.msoColorContext = ((DrawingMLEGColorChoiceTagHandler)tagHandler).msoColorContext;
            }
        } else {
            if (name.compareTo("_EG_ColorChoice") == 0) {
                object._EG_ColorChoice = (DrawingMLEGColorChoice) tagHandler.getObject();
            }
        }
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;

        // control the unnecessary call
        if (!isRead_EG_ColorChoice) {
            // A new group handler resolves the concrete tag name; a null result means the child is
            // not a color choice and no handler is returned.
            DrawingMLEGColorChoiceTagHandler tagHandler = new DrawingMLEGColorChoiceTagHandler(context);
            handler = tagHandler.getHandler(name);
            if (handler != null) {
                tagHandler.setParent(this);
                // Starting the group with the synthetic name and no attributes is what lets
                // notifyElementEnd recognise its result later.
                tagHandler.start("_EG_ColorChoice", null);
                isRead_EG_ColorChoice = true;
            }
        }

        return handler;
    }

    public final StyleRef getStyleRef() {
        StyleRef rtn = null;
        DrawingMLSTStyleMatrixColumnIndex idx = object.idx;
        // Without an idx attribute no StyleRef is built and null is returned.
        if(idx != null) {
            rtn = new StyleRef();
            rtn.setRefIdx(idx.value);
            rtn.setColor(this.msoColorContext.getResultMSOColor());
            rtn.setAlpha(this.msoColorContext.getResultAlpha());
        }
        return rtn;
    }
}
