/*
 * Builds the effect properties of a DrawingML element by handing its one effectLst or effectDag
 * child to a child handler, then collecting that handler's result when the child ends. The import
 * context's type picks between two outputs. For pictures, the effect list's ShapeContext is merged
 * into this handler's own shapeContext, which start creates. For other import types, the child's
 * model object is stored in the DrawingMLEGEffectProperties that start creates. start must run
 * before getNewHandler and notifyElementEnd, because both rely on what it creates.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLEGEffectPropertiesTagHandler extends
        DrawingMLElementContainerTagHandler<DrawingMLEGEffectProperties> {

    /** The shape context. */
    ShapeContext                shapeContext     = null;
    /** Whether a child element has already been read. */
    private boolean             isReadObject     = false;

    /**
     * Instantiates a new drawing ml eg effect properties tag handler.
     * 
     * @param context the context
     */
    public DrawingMLEGEffectPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void start(String qName, Attributes attributes) {

        super.start(qName, attributes);

        object = new DrawingMLEGEffectProperties();

        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            shapeContext = new ShapeContext();
        }
    }

    /**
     * Only the first effectLst or effectDag child gets a handler; once isReadObject is true, and
     * for any other name, null is returned. Each new handler gets this as its parent, so its end
     * is reported back through notifyElementEnd.
     */
    @Override
    public final DrawingMLTagHandler getNewHandler(String name) {

        DrawingMLTagHandler handler = null;
        if (isReadObject == false) {
            if (name.compareTo("effectLst") == 0) {
                DrawingMLCTEffectListTagHandler effectListHandler = new DrawingMLCTEffectListTagHandler(context);
                handler = effectListHandler;
                effectListHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("effectDag") == 0) {
                DrawingMLCTEffectContainerTagHandler effectContainerHandler = new DrawingMLCTEffectContainerTagHandler(context);
                handler = effectContainerHandler;
                effectContainerHandler.setParent(this);
                isReadObject = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {

        // In picture mode only effectLst is read; an effectDag end leaves shapeContext as it was.
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            if (name.compareTo("effectLst") == 0) {
                DrawingMLCTEffectListTagHandler effectListHandler = (DrawingMLCTEffectListTagHandler) handler;
                ShapeContext ctx = effectListHandler.shapeContext;
                // If the effect list left its shadow context null, a ShadowFormatContext with
                // setNoShadow(true) is put in its place before merging. A list without any shadow
                // therefore still merges an explicit "no shadow".
                if (ctx.shadowFormatContext == null) {
                    ShadowFormatContext sctx = new ShadowFormatContext();
                    sctx.setNoShadow(true);
                    ctx.shadowFormatContext = sctx;
                }
                shapeContext.merge(ctx);
            }
        } else {
            // Outside picture mode the child's parsed object becomes object.object, so it holds
            // whichever of the list or the container was read.
            if (name.compareTo("effectLst") == 0) {
                object.object = (DrawingMLCTEffectList) handler.getObject();
            } else if (name.compareTo("effectDag") == 0) {
                object.object = (DrawingMLCTEffectContainer) handler.getObject();
            }
        }
        // The base class is notified last, after this handler has taken what it needs from the
        // child.
        super.notifyElementEnd(name, handler);
    }

}
