package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportEGWrapType;

import org.xml.sax.Attributes;

/**
 * The EG_WrapType choice of wp:anchor. It has no element of its own: the anchor asks it for a
 * handler of each unknown child, and when it gives one (for wrapNone, wrapSquare, wrapTight,
 * wrapThrough or wrapTopAndBottom) it stands between the anchor and that handler. It ends when
 * the anchor moves on to a later child or ends, and reports to the anchor as "_EG_WrapType".
 */
public final class DrawingMLEGWrapTypeTagHandler extends DrawingMLTagHandler<DrawingMLImportEGWrapType> {
    /** The name this group reports under when it ends. */
    public static final String TAG = "_EG_WrapType";

    /**
     * The flag is never reset in this class, so only the first wrap element of the anchor is read;
     * later ones are ignored.
     */
    private boolean isReadWrap = false;

    public DrawingMLEGWrapTypeTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public void start(String tag, Attributes attrs) {
        // Attributes are null: the group is not an element. A result may already have arrived.
        if (object == null) {
            object = new DrawingMLImportEGWrapType();
        }
    }

    /**
     * Gives a handler for the first wrap element only; anything else gives null.
     */
    @Override
    public DrawingMLTagHandler getNewHandler(String tag) {
        if (isReadWrap || !DrawingMLCTWrapTagHandler.isWrapTag(tag)) {
            return null;
        }
        DrawingMLTagHandler handler = new DrawingMLCTWrapTagHandler(context, tag);
        handler.setParent(this);
        // The flag is set when the handler is given out, before the child element is read.
        isReadWrap = true;
        return handler;
    }

    @Override
    public void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
        // The child's end can arrive before start, so the model may not exist yet.
        if (object == null) {
            object = new DrawingMLImportEGWrapType();
        }
        // Each child result overwrites the previous one. A child that produced nothing leaves null
        // here.
        object.object = handler.getObject();
    }

    /**
     * Ends under the group name, whatever name the caller gives.
     */
    @Override
    public void end(String tag) {
        // The anchor recognises the group only by TAG, so the name passed in is dropped.
        super.end(TAG);
    }
}
