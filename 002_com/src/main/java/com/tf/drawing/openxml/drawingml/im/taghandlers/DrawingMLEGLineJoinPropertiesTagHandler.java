/*
 * Reads the line join choice of a DrawingML line (round, bevel or miter), honouring only the first
 * such child. round and bevel are empty elements parsed by DrawingMLCTEmptyElementTagHandler,
 * while miter has its own handler. For pictures, notifyElementEnd sets a numeric join style on a
 * LineFormatContext created in start. For other import types, it stores a join model object in the
 * DrawingMLEGLineJoinProperties created in start.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinMiterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinRound;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLEGLineJoinPropertiesTagHandler extends
        DrawingMLElementContainerTagHandler<DrawingMLEGLineJoinProperties> {

	/** The line format context. */
	LineFormatContext lineFormatContext = null;
    /** Whether a child element has already been read. */
    private boolean   isReadObject      = false;

    /**
     * Instantiates a new drawing ml eg line join properties tag handler.
     * 
     * @param context the context
     */
    public DrawingMLEGLineJoinPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        object = new DrawingMLEGLineJoinProperties();

        if (context.type == DrawingMLImportContext.Type.PICTURE) {
        	lineFormatContext = new LineFormatContext();
        }
    }

    @Override
    public final DrawingMLTagHandler getNewHandler(String name) {

        // isReadObject makes the first round, bevel or miter the only one given a handler; later
        // ones and unknown names get null.
        DrawingMLTagHandler handler = null;
        if (isReadObject == false) {
            // round and bevel share the empty-element handler and are told apart only by name when
            // they end.
            if (name.compareTo("round") == 0) {
                DrawingMLCTEmptyElementTagHandler emptyHandler = new DrawingMLCTEmptyElementTagHandler(context);
                handler = emptyHandler;
                emptyHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("bevel") == 0) {
                DrawingMLCTEmptyElementTagHandler emptyHandler = new DrawingMLCTEmptyElementTagHandler(context);
                handler = emptyHandler;
                emptyHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("miter") == 0) {
                DrawingMLCTLineJoinMiterPropertiesTagHandler miterHandler = new DrawingMLCTLineJoinMiterPropertiesTagHandler(context);
                handler = miterHandler;
                miterHandler.setParent(this);
                isReadObject = true;
            }
        }
        return handler;
    }

    @Override
    public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {

    	if (context.type == DrawingMLImportContext.Type.PICTURE) {
    		// join styles: 0 = bevel, 1 = miter, 2 = round
    		if (name.compareTo("round") == 0) {
    			lineFormatContext.setJoinStyle(2);
    		} else if (name.compareTo("bevel") == 0) {
    			lineFormatContext.setJoinStyle(0);
    		} else if (name.compareTo("miter") == 0) {
    			// Picture mode keeps only the join kind, so the miter handler's parsed properties
    			// are not read here.
    			lineFormatContext.setJoinStyle(1);
    		}
    	}
    	else {
    		// round and bevel have no content, so fresh model objects stand for them; only miter
    		// takes its handler's parsed object.
    		if (name.compareTo("round") == 0) {
    			object.object = new DrawingMLCTLineJoinRound();
    		} else if (name.compareTo("bevel") == 0) {
    			object.object = new DrawingMLCTLineJoinBevel();
    		} else if (name.compareTo("miter") == 0) {
    			object.object = (DrawingMLCTLineJoinMiterProperties)handler.getObject();
    		}
    	}
        // The base class is notified after the join has been recorded.
        super.notifyElementEnd(name, handler);
    }
}
